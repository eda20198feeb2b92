package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * A message shown until dismissed, after which next is shown. Type 1 is an error; any other type
 * is shown as information.
 */
public final class MessageAlert extends Alert {
    private Displayable next;

    public MessageAlert(String text, byte type, Displayable next) {
        super(type == 1 ? Messages.getMessage(3000) : null, text, null, type == 1 ? AlertType.ERROR : AlertType.INFO);
        this.next = next;
        setTimeout(Alert.FOREVER);
    }

    public final void show() {
        Display.getDisplay(DictionaryMidlet.getInstance()).setCurrent(this, next);
    }
}
