/*
 * Shows a confirmation alert with OK and Cancel, makes the ConfirmListener the current screen
 * again, and then passes the answer to it once.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Asks the user for confirmation and passes the answer to the listener.
 */
public final class ConfirmAlert extends Alert implements CommandListener {

	private Command okCommand, cancelCommand;
	private ConfirmListener cl; 
	
	public ConfirmAlert(ConfirmListener cl) {
		super(LanguageFactory.getString(11006), 
				LanguageFactory.getString(11007), null, AlertType.CONFIRMATION);
		this.cl = cl;
		// The alert stays up until a command is chosen.
		this.setTimeout(Alert.FOREVER);
		okCommand = new Command(LanguageFactory.getString(1010), Command.OK, 9);
		super.addCommand(okCommand);
    	cancelCommand = new Command(LanguageFactory.getString(1012), Command.CANCEL, 1);
    	super.addCommand(cancelCommand);
    	super.setCommandListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public final void commandAction(Command c, Displayable d) {
		// cl is cleared after the first answer, so later commands do nothing.
		if (cl == null) {
			return;
		}
		Display display = Display.getDisplay(DictionaryMidlet.getInstance());
		// The listener must also be a Displayable, because it is cast and made current before
		// confirm runs.
		display.setCurrent((Displayable)cl);
		
		// Only the cancel command gives false; any other command gives true.
		if (c != okCommand && c == cancelCommand) {
			cl.confirm(false);
		} else {
			cl.confirm(true);
		}
		cl = null;
	}
}
