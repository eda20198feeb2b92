/*
 * A canvas that pairs a search field with a list view over the current dictionary, handles keys
 * and soft commands, and sends the selected entry's article to the midlet. The constructor builds
 * the parts with no dictionary. setEntry later sets one, rebuilds the list, icon, character table
 * and commands, and runs a search. Digit keys type into the field; up and down commit the field
 * and move the list selection; fire commits and opens the selected article. sizeChanged places the
 * field beside the icon with the list below it, and paint draws them, through an offscreen image
 * when the platform does not double buffer. Errors reach the user as an alert through showError.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main application canvas for word lookup and article browsing.
 */
public final class MainScreen
    extends Canvas
    implements CommandListener
{
    /**
     * Owning MIDlet; commandAction returns early when it is null, except for the Clear command.
     */
    private DictionaryMidlet midlet;
    /**
     * Null until setEntry sets it. loadChars, runSearch and loadIcon's dictionary lookup skip
     * their work while it is null, and setupCommands leaves out the dictionary commands.
     */
    private Dictionary dict;
    private Command clearCommand;

    // --- Double buffering support ---
    private Image buffer = null;
    /**
     * Target of all drawing in paint when the canvas is not double buffered; its image is then
     * copied to the screen.
     */
    private Graphics buffGraphics = null;

    /**
     * Chosen by loadIcon from the default font height. When it is null, the search field takes the
     * full width.
     */
    private Image srchIcon;

    private SearchField srchField;
    private ListView lstView;

    private ForwardingListener listener;


    private Command gotoCommand;
    protected Command configCommand;

    private Command aboutAppCommand;

    private Command aboutDictionaryCommand;
    private Command changeDictionaryCommand;
    private Command exitCommand;
    private Command helpCommand;

    // The entry argument is not used here; setEntry assigns the dictionary later.
    public MainScreen(DictionaryMidlet midlet, Dictionary entry) {
        // Only canvases without native double buffering get an offscreen image the size of the
        // canvas. A failure is printed and leaves the buffer null.
        try {
            if(!this.isDoubleBuffered()) {
                this.buffer = Image.createImage(this.getWidth(), this.getHeight());
                this.buffGraphics = this.buffer.getGraphics();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        this.dict = null;
        this.midlet = midlet;
        this.loadIcon();
        this.srchField = new SearchField(this);
        this.loadChars();
        this.listener = new ForwardingListener(this);
        this.srchField.setListener(this.listener);
        // The list model is built over a null dictionary here; setEntry replaces this list view
        // once a dictionary is set.
        this.lstView = new ListView(new CachedListModel(this.dict), this);
        // Runs after srchField and lstView exist, since it sets bounds on both, and after
        // loadIcon, so the icon width is reserved.
        this.sizeChanged(this.getWidth(), this.getHeight());
        this.setupCommands();
    }

    public final void setEntry(Dictionary entry) {
        this.dict = entry;
        // A fresh list view replaces the old one on each call, so no earlier selection carries
        // over.
        this.lstView = new ListView(new CachedListModel(this.dict), this);
        this.loadIcon();
        this.loadChars();
        this.sizeChanged(this.getWidth(), this.getHeight());
        // Commands are rebuilt only for a non-null dictionary. Removing every command first keeps
        // the rebuilt ones from being added twice.
        if(this.dict != null) {
            this.setTitle(this.dict.getName());
            if(this.clearCommand != null) {
                this.removeCommand(this.clearCommand);
            }

            if(this.gotoCommand != null) {
                this.removeCommand(this.gotoCommand);
            }

            if(this.changeDictionaryCommand != null) {
                this.removeCommand(this.changeDictionaryCommand);
            }

            if(this.configCommand != null) {
                this.removeCommand(this.configCommand);
            }

            if(this.aboutDictionaryCommand != null) {
                this.removeCommand(this.aboutDictionaryCommand);
            }

            // About, help and exit are removed without a null check, because every run of
            // setupCommands creates them.
            this.removeCommand(this.aboutAppCommand);
            this.removeCommand(this.helpCommand);
            this.removeCommand(this.exitCommand);
            this.clearCommand = null;
            this.gotoCommand = null;
            this.changeDictionaryCommand = null;
            this.configCommand = null;
            this.aboutDictionaryCommand = null;
            this.aboutAppCommand = null;
            this.helpCommand = null;
            this.exitCommand = null;
            this.setupCommands();
        }

        // Also runs when entry is null, in which case runSearch returns at once.
        this.runSearch();
    }

    /**
     * Opens the current dictionary again, as after its storage has changed; loading then shows
     * this screen.
     */
    public final void refresh() {
        this.midlet.openDictionary(this.midlet.store.getIndex());
    }

    public final SearchField getSearchField() {
        return this.srchField;
    }

    public final ListView getListView() {
        return this.lstView;
    }

    private void loadChars() {
        if(this.dict == null) {
            return;
        }

        if(this.srchField == null) {
            return;
        }

        // The catalogue entry is found by the dictionary source's name, and its labels become the
        // search field's character table. The cast throws if the catalogue is not a
        // DictionaryFile.
        DictionaryFile file = (DictionaryFile)this.midlet.getCatalogue();
        DictData data = file.findEntry(this.dict.getSource().getName());
        char[][] glyphs = data.getLabels();
        this.srchField.setCharTable(glyphs);
    }

    private void setupCommands() {
        if(this.dict != null) {
            boolean isNokia;
            boolean isSonyEricsson;
            // A missing platform property becomes an empty string, so neither prefix matches and
            // the generic priorities apply.
            String platform = System.getProperty("microedition.platform");
            if(platform == null) {
                platform = "";
            }
            if(platform.startsWith("Nokia")) {
                isNokia = true;
            }
            else {
                isNokia = false;
            }

            if(platform.startsWith("SonyEricsson")) {
                isSonyEricsson = true;
            }
            else {
                isSonyEricsson = false;
            }

            // Clear uses Command.EXIT type on Nokia and SCREEN type elsewhere. Its priority is 1
            // on other platforms and 2 on Nokia and SonyEricsson.
            if(isNokia) {
                this.clearCommand = new Command(Messages.getMessage(1002), Command.EXIT, 2);
            }
            else if(!isSonyEricsson) {
                this.clearCommand = new Command(Messages.getMessage(1002), Command.SCREEN, 1);
            }
            else {
                this.clearCommand = new Command(Messages.getMessage(1002), Command.SCREEN, 2);
            }

            this.addCommand(this.clearCommand);
            // Goto gets priority 1 on Nokia and SonyEricsson and 2 elsewhere, the reverse of
            // Clear's priorities on those platforms.
            if(isNokia) {
                this.gotoCommand = new Command(Messages.getMessage(1003), Messages.getMessage(1004), Command.SCREEN, 1);
            }
            else if(!isSonyEricsson) {
                this.gotoCommand = new Command(Messages.getMessage(1003), Messages.getMessage(1004), Command.SCREEN, 2);
            }
            else {
                this.gotoCommand = new Command(Messages.getMessage(1003), Messages.getMessage(1004), Command.SCREEN, 1);
            }

            this.addCommand(this.gotoCommand);
            // Change dictionary is offered only when the store holds more than one dictionary.
            if(this.midlet.store.getCount() > 1) {
                this.changeDictionaryCommand = new Command(Messages.getMessage(4000), Command.SCREEN, 9);
                this.addCommand(this.changeDictionaryCommand);
            }
        }

        // The config command depends only on the midlet state, so it is added even with no
        // dictionary loaded.
        if(!this.midlet.state.isEnabled()) {
            this.configCommand = new Command(Messages.getMessage(1011), Command.SCREEN, 9);
            this.addCommand(this.configCommand);
        }

        if(this.dict != null) {
            this.aboutDictionaryCommand = new Command(Messages.getMessage(1006), Command.SCREEN, 9);
            this.addCommand(this.aboutDictionaryCommand);
        }

        this.aboutAppCommand = new Command(Messages.getMessage(1005), Command.SCREEN, 9);
        this.addCommand(this.aboutAppCommand);
        this.helpCommand = new Command(Messages.getMessage(1009), Command.SCREEN, 9);
        this.addCommand(this.helpCommand);
        // Priority 10 is numerically higher than every other command here, so Exit ranks after the
        // priority-9 menu entries.
        this.exitCommand = new Command(Messages.getMessage(1007), Command.EXIT, 10);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    /**
     * Uses getWidth() and getHeight() rather than the parameters. For example, a preferred field
     * height of 20 gives a field 22 high at y 3, and the list starts at y 27 and fills the rest.
     * The offscreen buffer, where there is one, is made anew when its size no longer matches.
     */
    protected final void sizeChanged(int width, int height) {
        if(this.buffer != null && (this.buffer.getWidth() != this.getWidth() || this.buffer.getHeight() != this.getHeight())) {
            this.buffer = Image.createImage(this.getWidth(), this.getHeight());
            this.buffGraphics = this.buffer.getGraphics();
        }
        int fieldHeight = this.srchField.getPreferredHeight() + 2;
        if(this.srchIcon == null) {
            this.srchField.setBounds(3, 3, this.getWidth() - 6, fieldHeight);
        }
        else {
            // With an icon, the field starts to its right and loses its width. For example, a
            // 16-wide icon on a 176-wide canvas gives x 19 and width 154.
            this.srchField.setBounds(3 + this.srchIcon.getWidth(), 3, this.getWidth() - 6 - this.srchIcon.getWidth(), fieldHeight);
        }

        try {
            // A failure while setting the list's bounds is reported through showError instead of
            // leaving this layout callback.
            this.lstView.setBounds(0, fieldHeight + 5, this.getWidth(), this.getHeight() - (fieldHeight + 5));
        }
        catch(Exception e) {
            this.showError(Messages.getMessage(3001), e, (byte)1);
        }

        this.repaint();
    }

    // Looks up the search field text and selects the matching position in the list.
    protected final void runSearch() {
        if(this.dict == null) {
            return;
        }

        if(this.srchField == null) {
            return;
        }

        String text = this.srchField.getText();
        if(text == null) {
            text = "";
        }

        try {
            // Only the returned row and column are used to select the list position; the found
            // flag is not read.
            PositionResult result = this.dict.findWord(text, false);
            this.lstView.selectAt(result.row, result.column);
        }
        catch(Exception e) {
            this.showError(Messages.getMessage(3001), e, (byte)1);
        }
    }

    private void loadIcon() {
        Font font = Font.getDefaultFont();
        int fontHeight = font.getHeight();
        this.srchIcon = null;
        if(this.dict != null) {
            try {
                DictionaryFile file = (DictionaryFile)this.midlet.getCatalogue();
                DictData data = file.findEntry(this.dict.getSource().getName());
                // The font height picks the icon size: up to 12 gets the background image, up to
                // 26 the foreground, and above that the cursor image. For example, a height of 16
                // picks the foreground image.
                if(fontHeight <= 12) {
                    this.srchIcon = data.getBackground();
                }
                else if(fontHeight <= 26) {
                    this.srchIcon = data.getForeground();
                }
                else {
                    this.srchIcon = data.getCursor();
                }
            }
            catch(Exception e) {
                // Any failure while reading the dictionary's images leaves the icon null, so the
                // bundled images below are tried.
                this.srchIcon = null;
            }
        }

        // The bundled images serve when there is no dictionary or its entry gave no image. If they
        // fail too, the icon stays null and the field takes the full width.
        if(this.srchIcon == null) {
            try {
                if(fontHeight <= 12) {
                    this.srchIcon = Image.createImage("/search12.png");
                }
                else if(fontHeight <= 26) {
                    this.srchIcon = Image.createImage("/search.png");
                }
                else {
                    this.srchIcon = Image.createImage("/search38.png");
                }
            }
            catch(Exception e) {
                this.srchIcon = null;
            }
        }
    }

    /**
     * Clear is handled before the null check on midlet, so it works even without an owner.
     */
    public final void commandAction(Command cmd, Displayable d) {
        if(cmd == this.clearCommand) {
            this.srchField.backspace();
            return;
        }

        if(this.midlet == null) {
            return;
        }

        if(cmd == this.gotoCommand) {
            this.sendSelected();
        }
        else if(cmd == this.aboutAppCommand)
        {
            this.midlet.showAbout(null, true, this.midlet.state.isEnabled(), this.midlet.state.getTimestamp());
        }
        else if(cmd == this.aboutDictionaryCommand)
        {
            this.midlet.showAbout(this.dict, true, this.midlet.state.isEnabled(), this.midlet.state.getTimestamp());
        }
        else if(cmd == this.helpCommand)
        {
            DictionaryMidlet owner = this.midlet;
            HelpCanvas help = new HelpCanvas(owner);
            help.loadHelp();
            owner.showDisplayable(help);
        }
        else if(cmd == this.changeDictionaryCommand)
        {
            this.midlet.showDictionaryList();
        }
        else if(cmd == this.exitCommand)
        {
            // notifyDestroyed ends the MIDlet directly, without destroyApp being called.
            this.midlet.notifyDestroyed();
        }
        else if(cmd == this.configCommand)
        {
            this.midlet.showTransition(this, this);
        }
    }

    protected final void paint(Graphics gr) {
        Graphics screen = gr;
        // Without native double buffering, all drawing goes to the offscreen image, which is
        // copied to the screen at the end.
        if(!this.isDoubleBuffered()) {
            gr = this.buffGraphics;
        }

        // 16777215 is 0xFFFFFF, white, and only the clip rectangle is cleared.
        gr.setColor(16777215);
        gr.fillRect(gr.getClipX(), gr.getClipY(), gr.getClipWidth(), gr.getClipHeight());
        // The icon is drawn only when it reaches into the clip area.
        boolean iconVisible;
        if(this.srchIcon == null) {
            iconVisible = false;
        }
        else {
            int clipX = gr.getClipX();
            int clipY = gr.getClipY();
            int iconWidth = this.srchIcon.getWidth();
            int iconHeight = this.srchIcon.getHeight();
            // The icon sits at x 0 near the top, so its size is compared with the clip origin. For
            // example, a clip starting at y 40 skips a 20-high icon, since 20 + 3 is less than 40.
            iconVisible = iconWidth >= clipX && iconHeight + 3 >= clipY;
        }

        if(iconVisible) {
            int barHeight = 6 + gr.getFont().getHeight();
            // The icon is centred in a bar six pixels taller than the font. For example, a font
            // height of 16 and an icon height of 18 give y = (23 - 18) / 2 = 2.
            gr.drawImage(this.srchIcon, 0, (barHeight + 1 - this.srchIcon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        }

        this.srchField.paint(gr);
        this.lstView.paint(gr);
        if(!this.isDoubleBuffered()) {
            screen.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected final void keyPressed(int keyCode) {
        int action = this.getGameAction(keyCode);
        // Digit key codes are matched before game actions, so a digit that a device maps to UP or
        // DOWN still types into the field.
        switch(keyCode) {
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                this.srchField.pressKey(keyCode);
                return;
            default:
                switch(action) {
                    case Canvas.UP:
                    case Canvas.DOWN:
                        this.srchField.commit();
                        try {
                            this.lstView.moveSelection(action);
                            this.repaint();
                        }
                        catch(Exception e) {
                            this.showError(Messages.getMessage(3001), e, (byte)1);
                        }
                        return;
                    case Canvas.FIRE:
                        this.srchField.commit();
                        this.sendSelected();
                        return;
                    default:
                        // Any key that is neither a digit nor a handled game action goes to the
                        // field as a key press.
                        this.srchField.pressKey(keyCode);
                        return;
                }
        }
    }

    protected final void keyRepeated(int keyCode) {
        int action = this.getGameAction(keyCode);
        switch(keyCode) {
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                // Held digit keys are ignored, so holding a digit does not type it again.
                return;
            default:
                switch(action) {
                    case Canvas.UP:
                    case Canvas.DOWN:
                        this.srchField.commit();
                        try {
                            this.lstView.moveSelection(action);
                        }
                        catch(Exception e) {
                            this.showError(Messages.getMessage(3001), e, (byte)1);
                        }
                        return;
                    default:
                        // Other held keys go to the field's repeatKey rather than pressKey.
                        this.srchField.repeatKey(keyCode);
                        return;
                }
        }
    }

    /**
     * A cancelled operation (CancelledException) is dropped silently.
     */
    private void showError(String msg, Exception exc, byte type) {
        if(exc instanceof CancelledException) {
            return;
        }

        // The text is msg, message 3002, the exception's toString, message 3003, then getMessage,
        // which appends "null" when the exception has no message.
        StringBuffer text = new StringBuffer();
        text = text.append(msg);
        text = text.append(Messages.getMessage(3002));
        text = text.append(exc);
        text = text.append(Messages.getMessage(3003));
        text = text.append(exc.getMessage());
        String message = text.toString();
        MessageAlert alert = new MessageAlert(message, ((byte)1), this);
        alert.show();
    }

    // Sends the article bytes for the selected list entry.
    private void sendSelected() {
        try {
            // While the state is not enabled, an article opens only for a selected text starting
            // with U+0041, U+0061, U+0021, U+0410 or U+0430; any other text leads to flushReader.
            // An empty text makes charAt throw, and that ends in showError.
            if(!this.midlet.state.isEnabled()) {
                String selected = this.lstView.getSelectedText();
                if(selected.charAt(0) != 0x41 && selected.charAt(0) != 0x61 && selected.charAt(0) != 0x21 && selected.charAt(0) != 0x410 && selected.charAt(0) != 0x430) {
                    this.midlet.flushReader();
                    return;
                }

                int line = this.lstView.getSelectedLine();
                int column = this.lstView.getSelectedColumn();
                // The selected line and column map to a dictionary coordinate, whose article bytes
                // are passed to the midlet to show.
                Coordinate position = this.dict.getPosition(line, column);
                byte[] article = this.dict.readArticleBytes(position);
                this.midlet.showArticle(article);
                return;
            }

            // With the state enabled, every selected entry opens with no first-character check.
            int line = this.lstView.getSelectedLine();
            int column = this.lstView.getSelectedColumn();
            Coordinate position = this.dict.getPosition(line, column);
            byte[] article = this.dict.readArticleBytes(position);
            this.midlet.showArticle(article);
        }
        catch(Exception e) {
            this.showError(Messages.getMessage(3001), e, (byte)1);
        }
    }
}
