/*
 * Builds and shows an about screen: an optional logo band at the top, then rich text laid out by a
 * RichTextLayout in the area below it. The constructor stores the controller and registration
 * flag, adds the commands, and then calls buildContent. buildContent needs the controller, because
 * it reads the catalogue icon and the application properties. Key presses and repeats are passed
 * to the layout as game actions, and paint draws the background, the logo band and then the text.
 * The controller is dropped after Back, so any later command is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutCanvas extends Canvas implements CommandListener
{
	private DictionaryMidlet controller;
	private RichTextLayout textView = new RichTextLayout();
	private Image logo = null;
	private int logoColor;
	private Command backCommand;
	private Command registerCommand;
	private boolean registered;

	public AboutCanvas(DictionaryMidlet controller, Dictionary dictionary, boolean topScreen, boolean registered)
	{
		this.controller = controller;

		this.registered = registered;
		// Both branches add a single BACK command: message 1001 at priority 1 on the top screen,
		// message 1010 at priority 2 otherwise.
		if (topScreen)
		{
			backCommand = new Command(Messages.getMessage(1001), Command.BACK, 1);
			addCommand(backCommand);
		}
		else
		{
			backCommand = new Command(Messages.getMessage(1010), Command.BACK, 2);
			addCommand(backCommand);
		}

		// When the app is registered, registerCommand stays null and only the back command is
		// shown.
		if (!this.registered)
		{
			registerCommand = new Command(Messages.getMessage(1011), Command.SCREEN, 1);
			addCommand(registerCommand);
		}
		setCommandListener(this);

		buildContent(dictionary);
	}
	
	public final void commandAction(Command command, Displayable d)
	{
		if (controller != null)
		{
			if (command == backCommand)
			{
				controller.showScreen();
				// Clearing the controller makes every later command a no-op, because of the null
				// check above.
				controller = null;
			}
			else if (command == registerCommand)
			{
				controller.showTransition(this, controller.getScreen());
			}
			else if (command == null)
			{
				controller.notifyDestroyed();
			}
		}
	}

	/**
	 * With no dictionary, the logo comes from a bundled resource and a load failure just leaves it
	 * null. Otherwise the logo is the catalogue's icon.
	 */
	private void buildContent(Dictionary dictionary)
	{
		if (dictionary == null)
		{
			try
			{
				logo = Image.createImage("/ms_logo.png");
			}
			catch (Exception ex)
			{
			}
		}
		else
		{
			logo = ((DictionaryFile) controller.getCatalogue()).getIcon();
		}

		int topOffset = 0;
		int screenHeight = getHeight();
		if (logo != null)
		{
			// The text starts 5 pixels below the logo. For example, a 40-pixel logo puts the text
			// viewport at y=45 and shrinks its height by 45.
			topOffset = logo.getHeight() + 5;
			screenHeight -= topOffset;

			int[] colorBuffer = new int[2];
			// Samples the logo's top-left pixel, so paint can fill the whole band in that colour
			// around the centred logo.
			logo.getRGB(colorBuffer, 0, 1, 0, 0, 1, 1);
			logoColor = colorBuffer[0];
		}
		else
		{
			logoColor = 0xFFFFFF;
		}

		textView.setViewport(0, topOffset, getWidth(), screenHeight);
		String versionText = new StringBuffer(String.valueOf(Messages.getMessage(2001))).append(controller.getAppProperty("MIDlet-Version")).toString();
		String aboutText1;
		if (dictionary != null)
			aboutText1 = dictionary.getDescription();
		else
			aboutText1 = new StringBuffer(String.valueOf(controller.getAppProperty("MIDlet-Name"))).append("\n").append(versionText).toString();

		// Splits the first text at each \n or \r into style-A runs of kind 2. Empty pieces are
		// skipped, so "Name\r\nVer" gives "Name" and "Ver", and the \n only moves nextStart past
		// itself.
		int paraStart = 0;
		int nextStart = 0;
		int paraLen;

		for (paraLen = aboutText1.length(); paraStart < paraLen; paraStart++)
			if (((aboutText1.charAt(paraStart) == '\n') || (aboutText1.charAt(paraStart) == '\r')) && (paraStart > nextStart))
			{
				String paraStr = aboutText1.substring(nextStart, paraStart);
				textView.setRunKind((byte) 2);
				textView.startStyleA();
				textView.appendText(paraStr);
				textView.endRun();
				nextStart = paraStart + 1;
			} 
			else if ((aboutText1.charAt(paraStart) == '\n') || (aboutText1.charAt(paraStart) == '\r'))
				nextStart = paraStart + 1;

		// Emits the text after the last line break, which the loop never reaches.
		if (paraStart > nextStart)
		{
			String paraStr = aboutText1.substring(nextStart, paraStart);
			textView.setRunKind((byte) 2);
			textView.startStyleA();
			textView.appendText(paraStr);
			textView.endRun();
		} 

		textView.addLineEnd();
		
		if (!registered)
		{
			textView.setRunKind((byte) 2);
			textView.startStyleA();
			textView.appendText(Messages.getMessage(2003));
			textView.endRun();
		}
		
		textView.addLineEnd();
		textView.endRun();
		
		// The second text splits only on \n and uses no startStyleA. Its runs are kind 1 for a
		// dictionary's title and kind 2 for the built-in message.
		String aboutText2;
		if (dictionary != null)
			aboutText2 = dictionary.getTitle();
		else
			aboutText2 = Messages.getMessage(2002);

		paraStart = 0;
		nextStart = 0;
		for (paraLen = aboutText2.length(); paraStart < paraLen; paraStart++)
			if ((aboutText2.charAt(paraStart) == '\n') && (paraStart > nextStart))
			{
				String paraStr = aboutText2.substring(nextStart, paraStart);
				if (dictionary == null)
					textView.setRunKind((byte) 2);
				else
					textView.setRunKind((byte) 1);
				textView.appendText(paraStr);
				textView.endRun();
				nextStart = paraStart + 1;
			} 
			else if (aboutText2.charAt(paraStart) == '\n')
				nextStart = paraStart + 1;

		if (paraStart > nextStart)
		{
			String paraStr = aboutText2.substring(nextStart, paraStart);
			if (dictionary == null)
				textView.setRunKind((byte) 2);
			else
				textView.setRunKind((byte) 1);
			textView.appendText(paraStr);
			textView.endRun();
		}
	}

	/**
	 * A single press navigates the layout, while a held key (keyRepeated) scrolls it.
	 */
	protected final void keyPressed(int keyCode)
	{
		int c = getGameAction(keyCode);

		if (textView != null)
			textView.navigate(c);

		repaint();
	}

	protected final void keyReleased(int keyCode)
	{
	}

	protected final void keyRepeated(int keyCode)
	{
		int c = getGameAction(keyCode);

		if (textView != null)
			textView.scroll(c);

		repaint();
	}

	/**
	 * Paint order matters: white background first, then the logo band and logo, then the text on
	 * top.
	 */
	protected final void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (logo != null)
		{
			g.setColor(logoColor);
			g.fillRect(0, 0, getWidth(), logo.getHeight());

			int x = (getWidth() - logo.getWidth()) / 2;
			g.drawImage(logo, x, 0, Graphics.LEFT | Graphics.TOP);
		}

		g.setColor(0xFFFFFF);

		textView.paint(g);
	}
}
