/*
 * The article screen canvas owns a RichTextLayout and forwards almost every public call to it, and
 * each call returns early if the engine is null. A key press moves the selection and a key repeat
 * scrolls. Both then repaint and call updateCommand, which attaches or detaches a single soft
 * command depending on whether a span is selected, but only on platforms recognised at
 * construction. When the display does not double-buffer, paint draws into a screen-sized offscreen
 * image and then copies it to the screen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The article screen: shows the text and lets the user select a link in it.
 */
public final class MainCanvas extends Canvas {
    private RichTextLayout engine = null;

    /**
     * Allocated only when the canvas is not double-buffered, and offscreen is its Graphics. Both
     * stay null otherwise, or if image creation failed.
     */
    private Image buffer = null;

    private Graphics offscreen = null;

    private boolean _nokia;

    /**
     * Tracks whether softCommand is currently attached, so addCommand and removeCommand each run
     * only on a change of state.
     */
    private boolean commandAdded;

    private Command softCommand;

    public MainCanvas() {
        try {
            if (!this.isDoubleBuffered()) {
                buffer = Image.createImage(this.getWidth(), this.getHeight());
                offscreen = buffer.getGraphics();
            }
        }
        catch (Exception ex) {
            // If the buffer cannot be created, the failure is printed and construction carries on.
            ex.printStackTrace();
        }
        engine = new RichTextLayout();
        // The text area is inset by 2 px on each side. A 240 px wide screen gives a 236 px text
        // width starting at x = 2.
        engine.setViewport(2, 0, this.getWidth() - 4, this.getHeight());

        commandAdded = false;

        // The platform property decides whether the soft button is used.
        _nokia = false;
        String platform = System.getProperty("microedition.platform");
        // The property may be null, hence the null check. When the prefix does not match,
        // softCommand stays null and getCommand returns null.
        _nokia = platform != null && platform.startsWith("Nokia");
        if (_nokia) {
            softCommand = new Command(Resources.getString(
                    1000), Command.SCREEN, 1);
        }
    }

    /**
     * Must run after anything that can change whether a span is selected, so the soft command
     * matches the selection.
     */
    private void updateCommand() {
        if (!_nokia) {
            return;
        }
        if (engine == null) {
            return;
        }
        if (engine.isSpanSelected()) {
            if (_nokia && ! (this.commandAdded)) {
                this.addCommand(softCommand);
                commandAdded = true;
            }
        }
        else {
            if (_nokia && this.commandAdded) {
                this.removeCommand(softCommand);
                commandAdded = false;
            }
        }

    }

    public final void reset() {
        if (engine != null) {
            engine.notifySelected();
        }
    }

    public final Command getCommand() {
        return softCommand;
    }

    protected final void keyPressed(int keyCode) {
        int action = this.getGameAction(keyCode);
        if (engine != null) {
            // A single press maps the key to a game action and lets the engine step the selection.
            engine.navigate(action);
        }
        this.repaint();
        updateCommand();
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
        int action = this.getGameAction(keyCode);
        if (engine != null) {
            // A held key scrolls the text instead of stepping the selection.
            engine.scroll(action);
        }
        this.repaint();
        updateCommand();
    }

    protected final void paint(Graphics g) {
        if (engine == null) {
            return;
        }
        // Serialises painting on this canvas, so two paints never draw into the shared offscreen
        // buffer at the same time.
        synchronized (this) {

            Graphics screen = g;
            if (!this.isDoubleBuffered()) {
                g = offscreen;
            }

            // The whole area is cleared to white first, because the offscreen buffer still holds
            // the previous frame.
            g.setColor(0x00FFFFFF);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            engine.paint(g);

            // When drawing offscreen, the buffer is copied to the screen afterwards.
            if (! (this.isDoubleBuffered())) {
                screen.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    public final void clear() {
        if (engine == null) {
            return;
        }
        engine.clear();
        // Clearing the content can drop the selection, so the command is updated afterwards.
        updateCommand();
    }

    public final void appendText(String text) {
        if (engine == null) {
            return;
        }
        engine.appendText(text);
    }

    public final void setText(String text) {
        if (engine == null) {
            return;
        }
        engine.updateSpanText(text);
    }

    /**
     * This method and the wrappers after it only pass through to one engine method each and do not
     * repaint, so the caller must trigger a repaint.
     */
    public final void scrollUp() {
        if (engine == null) {
            return;
        }
        engine.startStyleA();
    }

    public final void scrollDown() {
        if (engine == null) {
            return;
        }
        engine.endStyleA();
    }

    public final void pageUp() {
        if (engine == null) {
            return;
        }
        engine.startStyleB();
    }

    public final void pageDown() {
        if (engine == null) {
            return;
        }
        engine.endStyleB();
    }

    public final void moveFirst() {
        if (engine == null) {
            return;
        }
        engine.startStyleC();
    }

    public final void moveLast() {
        if (engine == null) {
            return;
        }
        engine.endStyleC();
    }

    public final void selectNext() {
        if (engine == null) {
            return;
        }
        engine.startStyleD();
    }

    public final void selectPrevious() {
        if (engine == null) {
            return;
        }
        engine.endStyleD();
    }

    public final void setMode(byte mode) {
        if (engine == null) {
            return;
        }
        engine.setRunKind(mode);
    }

    public final void setRegion(int y, int height, int width) {
        if (engine == null) {
            return;
        }
        engine.setRunBounds(y, height, width);
    }

    public final void confirm() {
        if (engine == null) {
            return;
        }
        engine.endRun();
    }

    public final void select(int param) {
        if (engine == null) {
            return;
        }
        engine.addCounter(param);
    }

    public final void back() {
        if (engine == null) {
            return;
        }
        engine.addLineEnd();
    }

    public final void setIndex(int index) {
        if (engine == null) {
            return;
        }
        engine.addIndex(index);
    }

    public final void addItem(String text, int number) {
        if (engine == null) {
            return;
        }
        engine.addString(text, number);
    }

    public final void open() {
        if (engine == null) {
            return;
        }
        engine.endSpan();
    }

    public final void close() {
        if (engine == null) {
            return;
        }
        engine.beginBlock();
    }
    
    /**
     * The listener is handed straight to the engine, which decides when to notify it.
     */
    public final void setModel(TextListener model) {
        if (engine == null) {
            return;
        }
        engine.setListener(model);
    }

    public final void showMenu() {
        if (engine == null) {
            return;
        }
        engine.beginList();
    }

    public final void hideMenu() {
        if (engine == null) {
            return;
        }
        engine.endList();
    }

    public final void showDialog() {
        if (engine == null) {
            return;
        }
        engine.beginQuote();
    }

    public final void hideDialog() {
        if (engine == null) {
            return;
        }
        engine.endQuote();
    }

}
