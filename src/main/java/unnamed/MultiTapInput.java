/*
 * Turns keypad presses into characters by multi-tap: pressing the same digit key again cycles
 * through that key's characters, which show as a pending character in the SearchField. The pending
 * character is committed when a different digit key is pressed, when a non-digit key arrives, or
 * after 1.2 seconds with no press. In the last case TimeoutTask calls reset from the timer thread,
 * which is why pressKey and reset are synchronized.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

final class MultiTapInput {
    private SearchField sink;
    private int lastKey;
    private int charIndex;
    private boolean multiTapActive;
    private Timer timer;
    private TimeoutTask timeoutTask;
    /**
     * Row n lists the characters for key n in press order, so the first press gives the row's
     * first character.
     */
    private static final char[][] KEY_CHARS = {
        {' ', '0'},
        {'.', ',', '?', '1', '@', '!', '\'', '-', '_', '(', ')', ':', ';', '&', '/', '%', '*', '#', '+', '<', '=',
         '>', '"', '$', '£', '§', '¥', '¤', '¡', '¾'},
        {'a', 'b', 'c', '2', 'ä', 'æ', 'å', 'à', 'á', 'â', 'ã', 'ç'},
        {'d', 'e', 'f', '3', 'è', 'é', 'ê', 'ë', 'ð'},
        {'g', 'h', 'i', '4', 'ì', 'í', 'î', 'ð'},
        {'j', 'k', 'l', '5', '£'},
        {'m', 'n', 'o', '6', 'ö', 'ø', 'ò', 'ó', 'ô', 'õ', 'ñ'},
        {'p', 'q', 'r', 's', '7', 'ß', '$'},
        {'t', 'u', 'v', '8', 'ù', 'ú', 'û', 'ü'},
        {'w', 'x', 'y', 'z', '9', 'ý', 'þ'}
    };
    /**
     * The table in use; setCharTable(null) restores the default.
     */
    private char[][] charTable;

    public MultiTapInput(SearchField target) {
        sink = target;
        charIndex = 0;
        lastKey = 0;
        multiTapActive = false;
        timer = new Timer();
        timeoutTask = null;
        charTable = KEY_CHARS;
    }

    /**
     * A replacement table needs at least ten rows, each non-empty, because pressKey indexes rows 0
     * to 9 and reads each row's first character.
     */
    public final void setCharTable(char[][] newTable) {
        if (newTable == null) {
            charTable = KEY_CHARS;
            return;
        }
        charTable = newTable;
    }

    // Commits the pending character once no key has been pressed for a while.
    private void startTimeout() {
        // Only one timeout is pending at a time; because pressKey cancels first, each press
        // restarts the 1200 ms count.
        if (timeoutTask != null) {
            return;
        }
        timeoutTask = new TimeoutTask(this);
        timer.schedule(timeoutTask, 1200L);
    }

    private void cancelTimeout() {
        if (timeoutTask == null) {
            return;
        }
        timeoutTask.cancel();
        timeoutTask = null;
    }

    public final synchronized void pressKey(int keyCode) {
        cancelTimeout();
        String chars = null;
        switch (keyCode) {
            case Canvas.KEY_NUM0:
                chars = new String(charTable[0]);
                break;
            case Canvas.KEY_NUM1:
                chars = new String(charTable[1]);
                break;
            case Canvas.KEY_NUM2:
                chars = new String(charTable[2]);
                break;
            case Canvas.KEY_NUM3:
                chars = new String(charTable[3]);
                break;
            case Canvas.KEY_NUM4:
                chars = new String(charTable[4]);
                break;
            case Canvas.KEY_NUM5:
                chars = new String(charTable[5]);
                break;
            case Canvas.KEY_NUM6:
                chars = new String(charTable[6]);
                break;
            case Canvas.KEY_NUM7:
                chars = new String(charTable[7]);
                break;
            case Canvas.KEY_NUM8:
                chars = new String(charTable[8]);
                break;
            case Canvas.KEY_NUM9:
                chars = new String(charTable[9]);
                break;
        }
        // Any key other than 0 to 9 commits the pending character, if one is showing, and ends the
        // cycle.
        if (chars == null) {
            if (multiTapActive) {
                sink.commitPendingChar();
            }
            charIndex = 0;
            multiTapActive = false;
            return;
        }
        if (multiTapActive) {
            // A different digit key commits the previous key's character and starts cycling the
            // new key from its first character.
            if (lastKey != keyCode) {
                sink.commitPendingChar();
                charIndex = 0;
                sink.setPendingChar(chars.charAt(charIndex));
                lastKey = keyCode;
            } else {
                int charCount = chars.length();
                // The same key again moves to the next character and wraps at the end; key 2 has
                // 12 characters, so the 13th press shows 'a' again.
                if (charIndex >= charCount - 1) {
                    charIndex = 0;
                } else {
                    charIndex++;
                }
                sink.setPendingChar(chars.charAt(charIndex));
            }
            startTimeout();
        } else {
            multiTapActive = true;
            charIndex = 0;
            lastKey = keyCode;
            sink.setPendingChar(chars.charAt(charIndex));
            startTimeout();
        }
    }

    /**
     * Commits the pending character and ends the cycle; the timer thread calls this when a timeout
     * fires.
     */
    public final synchronized void reset() {
        cancelTimeout();
        sink.commitPendingChar();
        multiTapActive = false;
        lastKey = 0;
        charIndex = 0;
    }
}
