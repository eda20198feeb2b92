/*
 * Collects a key as text, checks it, and on success loads data from it before returning to one of
 * two screens. On OK, ColorCodec parses the text into four bytes, which are converted to four ints
 * and passed to the owner's validate. If the parse or the check fails, an error alert is shown and
 * then errorReturn. On success the owner loads the data, refreshes its level, removes a screen
 * command and shows errorReturn. Cancel goes back to returnTo.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class KeyEntryForm extends Form
        implements CommandListener {

    private LatinDigitField input;
    private Command okCommand;
    private Command cancelCommand;
    private DictionaryMidlet owner;
    private Displayable returnTo;
    private Displayable errorReturn;

    /**
     * @param owner       the owning MIDlet
     * @param returnTo    the displayable to return to if cancelled
     * @param errorReturn the displayable shown after the key has been checked
     */
    public KeyEntryForm(DictionaryMidlet owner, Displayable returnTo, Displayable errorReturn) {
        super(Messages.getMessage(4001));
        this.owner = owner;
        this.returnTo = returnTo;
        this.errorReturn = errorReturn;

        input = new LatinDigitField(Messages.getMessage(4002));
        append(input);

        okCommand = new Command(Messages.getMessage(1011), Command.OK, 1);
        addCommand(okCommand);

        cancelCommand = new Command(Messages.getMessage(1012), Command.CANCEL, 2);
        addCommand(cancelCommand);

        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable d) {
        // Every command branch calls into the owner, so without one a command does nothing.
        if (owner == null)
            return;

        if (cmd == okCommand) {
            // Validate the entered key
            String keyText = input.getString();
            byte[] keyBytes = new byte[4];
            boolean valid = false;

            if (ColorCodec.parse(keyText, keyBytes)) {
                int[] keyValues = new int[4];
                ColorCodec.convert(keyBytes, keyValues);
                if (owner.validate(keyValues)) {
                    valid = true;
                }
            }

            // Both a failed parse and a rejected key end here, with the same alert.
            if (!valid) {
                Alert alert = new Alert(
                        Messages.getMessage(3000),
                        Messages.getMessage(3004),
                        null,
                        AlertType.ERROR);
                // The timeout is in milliseconds, so the alert stays for three seconds before
                // errorReturn appears.
                alert.setTimeout(3000);
                Display dsp = Display.getDisplay(owner);
                dsp.setCurrent(alert, errorReturn);
                return;
            }

            // A second parse fills a new array for loadData. Its result is not checked, because on
            // this path the first parse of the same text already succeeded.
            byte[] dataBytes = new byte[4];
            ColorCodec.parse(keyText, dataBytes);
            owner.loadData(dataBytes);
            owner.refreshLevel();
            owner.removeScreenCommand();
            owner.showDisplayable(errorReturn);
            return;
        } else if (cmd == cancelCommand) {
            // Cancel returns to returnTo, not errorReturn, and loads nothing.
            owner.showDisplayable(returnTo);
            return;
        }
    }
}
