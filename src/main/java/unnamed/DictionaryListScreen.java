package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The "Change Dictionary" list: one row for each dictionary of the catalogue, the current one
 * selected. Choosing a row opens that dictionary; Back returns to the main screen.
 */
public final class DictionaryListScreen extends List implements CommandListener {
    private DictionaryMidlet midlet;
    private Command okCommand;
    private Command backCommand;

    public DictionaryListScreen(DictionaryMidlet midlet, int current) {
        super(Messages.getMessage(4000), List.IMPLICIT);
        this.midlet = midlet;
        DictionaryFile file = (DictionaryFile)midlet.getCatalogue();
        for (int i = 0; i < midlet.store.getCount(); i++) {
            append(file.getResource(i).title, null);
        }
        if (current >= 0 && current < size()) {
            setSelectedIndex(current, true);
        }
        okCommand = new Command(Messages.getMessage(1008), Command.OK, 1);
        setSelectCommand(okCommand);
        backCommand = new Command(Messages.getMessage(1001), Command.BACK, 2);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == okCommand) {
            midlet.openDictionary(getSelectedIndex());
        } else if (cmd == backCommand) {
            midlet.showScreen();
        }
    }
}
