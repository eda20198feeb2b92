package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The search line of the main screen. Digit keys type through multi-tap; the character being
 * cycled is shown highlighted after the committed text and counts as part of the query. Shortly
 * after each change the listener is told, on the timer's thread.
 */
final class SearchField {
    // How long after the last change the listener is called.
    private static final long REFRESH_DELAY = 300L;
    private MainScreen screen;
    private Callback listener;
    private MultiTapInput input;
    private StringBuffer text;
    // 0 while no character is pending.
    private char pending;
    private Timer timer;
    private RefreshTask refreshTask;
    private Font font;
    private int x;
    private int y;
    private int width;
    private int height;

    public SearchField(MainScreen screen) {
        this.screen = screen;
        text = new StringBuffer();
        input = new MultiTapInput(this);
        timer = new Timer();
        font = Font.getDefaultFont();
    }

    public final void setListener(Callback listener) {
        this.listener = listener;
    }

    // A null table restores the built-in keypad letters.
    public final void setCharTable(char[][] table) {
        input.setCharTable(table);
    }

    public final int getPreferredHeight() {
        return font.getHeight() + 2;
    }

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final synchronized String getText() {
        return pending == 0 ? text.toString() : text.toString() + pending;
    }

    /**
     * Digits go to multi-tap. Any other key first commits the pending character; then backspace
     * or the clear key (-8) removes the last character, and a printable character other than the
     * keypad's '*' and '#' is typed directly.
     */
    public final void pressKey(int keyCode) {
        input.pressKey(keyCode);
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return;
        }
        if (keyCode == 8 || keyCode == -8) {
            deleteLast();
        } else if (keyCode >= 32 && keyCode != Canvas.KEY_POUND && keyCode != Canvas.KEY_STAR) {
            synchronized (this) {
                text.append(Character.toLowerCase((char)keyCode));
            }
            changed();
        }
    }

    // Held keys repeat only deletion.
    public final void repeatKey(int keyCode) {
        if (keyCode == 8 || keyCode == -8) {
            deleteLast();
        }
    }

    // Commits the pending character, if any.
    public final void commit() {
        input.reset();
    }

    // "Clear": removes the last character, the pending one first.
    public final void backspace() {
        input.reset();
        deleteLast();
    }

    private void deleteLast() {
        synchronized (this) {
            if (text.length() == 0) {
                return;
            }
            text.setLength(text.length() - 1);
        }
        changed();
    }

    public final void setPendingChar(char c) {
        synchronized (this) {
            pending = c;
        }
        changed();
    }

    // Also runs on the multi-tap timer's thread.
    public final void commitPendingChar() {
        synchronized (this) {
            if (pending == 0) {
                return;
            }
            text.append(pending);
            pending = 0;
        }
        changed();
    }

    // Repaints now and restarts the wait before the listener is told.
    private synchronized void changed() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new RefreshTask(this);
        timer.schedule(refreshTask, REFRESH_DELAY);
        screen.repaint(x, y, width, height);
    }

    public final void onTimeout() {
        if (listener != null) {
            listener.call();
        }
        screen.repaint();
    }

    /**
     * The text is right-aligned once it no longer fits, so the end being typed stays visible.
     */
    public final void paint(Graphics g) {
        String committed;
        char shown;
        synchronized (this) {
            committed = text.toString();
            shown = pending;
        }
        g.setFont(font);
        g.setColor(255, 255, 255);
        g.fillRect(x, y, width, height);
        g.setColor(0, 0, 0);
        g.drawRect(x, y, width - 1, height - 1);
        int pendingWidth = shown == 0 ? 0 : font.charWidth(shown);
        int textX = x + 2;
        int overflow = font.stringWidth(committed) + pendingWidth + 4 - (width - 2);
        if (overflow > 0) {
            textX -= overflow;
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x + 1, y + 1, width - 2, height - 2);
        int textY = y + (height - font.getHeight()) / 2;
        g.drawString(committed, textX, textY, Graphics.LEFT | Graphics.TOP);
        int cursorX = textX + font.stringWidth(committed);
        if (shown != 0) {
            g.fillRect(cursorX, textY, pendingWidth, font.getHeight());
            g.setColor(255, 255, 255);
            g.drawChar(shown, cursorX, textY, Graphics.LEFT | Graphics.TOP);
            g.setColor(0, 0, 0);
            cursorX += pendingWidth;
        }
        g.drawLine(cursorX + 1, textY, cursorX + 1, textY + font.getHeight() - 1);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
