/*
 * Shows the first-run welcome screen: a logo banner, a scrollable rich-text message chosen by
 * whether a memory card is present, and Continue and Exit commands. The layout is fixed once in
 * the constructor, from the canvas size at that moment. Continue hands control to a BrowserCanvas
 * and starts its load; Exit ends the midlet.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WelcomeCanvas extends Canvas implements CommandListener{
  private int backgroundColor;
  private Image logo;
  private RichTextLayout textPanel;
  private AppMidlet midlet;
  private Command continueCommand, exitCommand;
  
  public WelcomeCanvas(AppMidlet midlet){
    this.midlet = midlet;
    
    continueCommand = new Command(LanguageFactory.getString(1010), Command.OK, 9);
    addCommand(exitCommand = new Command(LanguageFactory.getString(1012), Command.CANCEL, 1)); 
    addCommand(continueCommand);
    setCommandListener(this);
    
    textPanel = new RichTextLayout();
    try{
      logo = Image.createImage("/ms_logo.png");
    }
    catch(Exception exception){
      logo = null;
    }
    // textHeight starts as the full canvas height and loses the banner height plus one pixel. With
    // a 240-pixel canvas and a 40-pixel logo, yPos is 41 and textHeight is 199.
    int textHeight = getHeight(), yPos;
    if(logo != null){
      yPos = logo.getHeight() + 1;
      textHeight -= yPos;
      int[] rgb = new int[2];
      // Samples the logo's top-left pixel so the banner fill behind the logo matches its edge
      // colour; setColor ignores the alpha byte.
      logo.getRGB(rgb, 0, 1, 0, 0, 1, 1);
      backgroundColor = rgb[0]; // ARGB
    }
    else{
      yPos = 0;
      backgroundColor = 0xFFFFFF;
    }
    // Leaves a 2-pixel margin on each side; in the example above, the viewport starts at y 43 and
    // is 195 pixels tall.
    textPanel.setViewport(2, yPos + 2, getWidth() - 4, textHeight - 4);
    textPanel.setRunKind((byte)1);
    textPanel.addIndex(12);
    boolean hasMemoryCard;
    // The card branch adds a note block after the welcome text, while the other branch uses the
    // shorter welcome alone.
    if(hasMemoryCard = BrowserUtils.hasMemoryCard()){
      textPanel.appendText(LanguageFactory.getString(11021));
      textPanel.endRun();
      textPanel.endRun();
      textPanel.appendText(LanguageFactory.getString(11022));
      textPanel.pushIndent();
      textPanel.appendText(LanguageFactory.getString(11023));
      textPanel.endRun();
      textPanel.appendText(LanguageFactory.getString(11024));
    }
    else textPanel.appendText(LanguageFactory.getString(11025));
    textPanel.endRun();

  }
  
  public final void commandAction(Command command, Displayable screen){
    if(command == continueCommand){
      BrowserCanvas target = new BrowserCanvas(midlet);
      // The new canvas is made current before load runs, so it is already on screen while loading.
      Display.getDisplay(midlet).setCurrent(target);
      target.load();
    }
    else if(command == exitCommand){
      midlet.notifyDestroyed();
    }
  }

  protected final void paint(Graphics graphics){
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, getWidth(), getHeight());
    if(logo != null){
      graphics.setColor(backgroundColor);
      graphics.fillRect(0, 0, getWidth(), logo.getHeight());
      int xPos = (getWidth() - logo.getWidth()) / 2;
      graphics.drawImage(logo, xPos, 0, Graphics.TOP | Graphics.LEFT);
    }
    graphics.setColor(0xFFFFFF);
    textPanel.paint(graphics);
  }

  protected final void keyPressed(int key){
    int actionCode = getGameAction(key);
    // A single press moves within the text through navigate, while a held key calls scroll
    // instead.
    if(textPanel != null) textPanel.navigate(actionCode);
    repaint();
  }
  
  protected final void keyRepeated(int key){
    int actionCode = getGameAction(key);
    if(textPanel != null) textPanel.scroll(actionCode);
    repaint();
  }

}
