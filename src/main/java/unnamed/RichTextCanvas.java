/*
 * Full-screen canvas that renders a RichTextLayout and forwards text-building and navigation calls
 * to it. The constructor prepares an off-screen image when the platform is not double buffered,
 * creates the layout inset by two pixels on each side, and decides from the platform property
 * whether a soft-key command is used. Key presses navigate and key repeats scroll the layout, then
 * repaint and resync the soft key with the layout's span selection. Most public methods are
 * null-guarded pass-throughs to one layout call, so the layout's call order rules apply unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RichTextCanvas extends Canvas {    
    private Image buffer;
    private Graphics bufferGraphics; 
    private boolean commandAdded;
    private boolean nokia;
    private Command nokiaCommand;
    private RichTextLayout board;

    /**
     * Keeps the extra command present exactly while the layout has a span selected; commandAdded
     * prevents adding or removing it twice. Does nothing off Nokia platforms, where the command
     * was never created.
     */
    private void updateSoftKey() {
        if (!nokia) {
            return;
        }

        if (board == null) {
            return;
        }

        if (board.isSpanSelected()) {
            RichTextCanvas canvas;
            if (nokia && !(canvas = this).commandAdded) {

                canvas.addCommand(canvas.nokiaCommand);
                canvas.commandAdded = true;
            }
        } else {
            RichTextCanvas canvas;
            if (nokia && (canvas = this).commandAdded) {
                canvas.removeCommand(canvas.nokiaCommand);
                canvas.commandAdded = false;
            }
        }
    }

    /**
     * Does not repaint or touch the soft key.
     */
    public final void refresh() {
        if (board != null) {
            board.notifySelected();
        }
    }

    public final Command getNokiaCommand() {
        return nokiaCommand;
    }

    protected final void keyPressed(int keyCode) {
        // Key codes are mapped to game actions first, so the layout sees actions such as UP and
        // DOWN rather than raw device codes.
        keyCode = getGameAction(keyCode);

        if (board != null) {
            board.navigate(keyCode);
        }

        repaint();
        updateSoftKey();
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
        // Held keys scroll instead of navigating, with the same game-action mapping.
        keyCode = getGameAction(keyCode);

        if (board != null) {
            board.scroll(keyCode);
        }

        repaint();
        updateSoftKey();
    }

    protected final void paint(Graphics graphics) {
        if (board == null) {
            return;
        }
        
        // Locks the canvas while the shared off-screen graphics is in use.
        synchronized (this) {
            Graphics graphics1 = graphics;
            // Without platform double buffering, drawing goes to the off-screen image, which is
            // copied to the screen at the end.
            if (!isDoubleBuffered()) {
                graphics = bufferGraphics;
            }

            // 16777215 is 0xFFFFFF, white, so each frame starts from a cleared background.
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            board.paint(graphics);
            if (!isDoubleBuffered()) {
                graphics1.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            }

            return;
        }
    }

    public final void begin() {
        if (board == null) {
            return;
        }
        
        // Clearing is followed by a soft-key sync so the command reflects the emptied layout.
        board.clear();
        
        updateSoftKey();
    }

    public final void showMessage(String message) {
        if (board == null)
            return;
        board.appendText(message);
    }

    public final void showTitle(String title) {
        if (board == null)
            return;
        board.updateSpanText(title);
    }

    public final void selectPrevious() {
        if (board == null)
            return;
        board.startStyleA();
    }

    public final void selectNext() {
        if (board == null)
            return;
        board.endStyleA();
    }

    public final void confirm() {
        if (board == null)
            return;
        board.startStyleB();
    }

    public final void cancel() {
        if (board == null)
            return;
        board.endStyleB();
    }

    public final void pause() {
        if (board == null)
            return;
        board.startStyleC();
    }

    public final void resumeGame() {
        if (board == null)
            return;
        board.endStyleC();
    }

    public final void undo() {
        if (board == null)
            return;
        board.startStyleD();
    }

    public final void clearSelection() {
        if (board == null)
            return;
        board.endStyleD();
    }

    public final void setMode(byte value) {
        if (board == null)
            return;
        board.setRunKind(value);
    }

    public final void setRegion(int width, int height, int selected) {
        if (board == null)
            return;
        board.setRunBounds(width, height, selected);
    }

    public final void toggleMenu() {
        if (board == null)
            return;
        board.endRun();
    }

    public final void selectIndex(int index) {
        if (board == null)
            return;
        board.addCounter(index);
    }
    
    public final void saveGame() {
        if (board == null)
            return;
        board.addLineEnd();
    }
    
    public final void removeItem(int index) {
        if (board == null)
            return;
        board.addIndex(index);
    }
    
    public final void addEntry(String entry, int pos) {
        if (board == null)
            return;
        board.addString(entry, pos);
    }
    
    public final void loadGame() {
        if (board == null)
            return;
        board.endSpan();
    }
    
    public final void initBoard() {
        if (board == null)
            return;
        board.beginBlock();
    }
    
    public final void setState(TextListener scene) {
        if (board == null)
            return;
        board.setListener(scene);
    }
    
    public final void undoMove() {
        if (board == null)
            return;
        board.beginList();
    }
    
    public final void redoMove() {
        if (board == null)
            return;
        board.endList();
    }
    
    public final void hint() {
        if (board == null)
            return;
        board.beginQuote();
    }
    
    public final void resetEngine() {
        if (board == null)
            return;
        board.endQuote();
    }
    
    public RichTextCanvas() {
        this.board = null;
        this.buffer = null;
        this.bufferGraphics = null;
        // If the off-screen image cannot be created the exception is only printed and buffer stays
        // null.
        try {
            RichTextCanvas canvas;
            if (!(canvas = this).isDoubleBuffered()) {
                canvas.buffer = Image.createImage(canvas.getWidth(), canvas.getHeight());
                canvas.bufferGraphics = canvas.buffer.getGraphics();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        board = new RichTextLayout();
        // The viewport starts two pixels in and is four narrower, leaving a two-pixel margin at
        // each side; a width of 240 gives x from 2 to 238.
        board.setViewport(2, 0, this.getWidth() - 4, this.getHeight());
        commandAdded = false;
        nokia = false;
        // The platform property prefix decides Nokia handling. Only then is the command made, with
        // label message 1000, type Command.SCREEN and priority 1.
        String platform = System.getProperty("microedition.platform");
        // A null property counts as non-Nokia.
        nokia = platform != null && platform.startsWith("Nokia");
        if (nokia) {
            nokiaCommand = new Command(Messages.getMessage(1000), Command.SCREEN, 1);
        }
    }
}
