/*
 * Draws a list of text rows from an ItemSource onto one area of a canvas and tracks one
 * highlighted row. setBounds works out how many rows fit for the font and tells the model how many
 * to keep. moveSelection and selectAt move the highlight, and they ask the model to shift its
 * window when the highlight would leave the visible rows. The highlight is a row index within the
 * model's window, so the getSelected methods read the model at that row.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ListView {
    private Font font;
    private int rowCount;
    private ItemSource model;
    private int selected;
    private int x;
    private int y;
    private int width;
    private int height;
    private Canvas canvas;

    public ListView(ItemSource source, Canvas canvas2) {
        canvas = canvas2;
        model = source;
        font = Font.getDefaultFont();
        rowCount = 4;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }

    /**
     * The row count is the height divided by the row height, rounded down and never below 1; for
     * example, height 100 with a 14-pixel font gives 16-pixel rows and 6 rows. Until this is
     * called, width and height stay 0 and paint draws nothing.
     */
    public final void setBounds(int x2, int y2, int width2, int height2) {
        x = 0;
        y = y2;
        width = width2;
        height = height2;
        rowCount = height / rowHeight();
        if (rowCount <= 0) {
            rowCount = 1;
        }
        model.setRowCount(rowCount);
        int expectedHeight = rowCount * rowHeight();
    }

    /**
     * Each row is two pixels taller than the font.
     */
    private int rowHeight() {
        return font.getHeight() + 2;
    }

    public final String getSelectedText() {
        return model.getItem(selected);
    }

    public final int getSelectedLine() {
        return model.getRow(selected);
    }

    public final int getSelectedColumn() {
        return model.getColumn(selected);
    }

    public final void moveSelection(int keyCode) {
        // These are game actions. At the last or first row the highlight
        // stays put, and the model is asked to step its window forward or back instead.
        if (keyCode == Canvas.DOWN) {
            if (selected + 1 == rowCount) {
                model.loadNext();
            } else {
                selected++;
            }
        } else if (keyCode == Canvas.UP) {
            if (selected == 0) {
                model.loadPrevious();
            } else {
                selected--;
            }
        }
        repaintArea();
    }

    private void repaintArea() {
        canvas.repaint(x, y, width, height);
    }

    /**
     * Moves the highlight to the entry at that position; the model refills its window first if the
     * entry is not cached.
     */
    public final void selectAt(int line, int column) {
        selected = model.findIndex(line, column);
        repaintArea();
    }

    public final void paint(Graphics gc) {
        // Nothing is drawn until setBounds has given the list a positive size.
        if (height <= 0 || width <= 0) {
            return;
        }
        int curX = gc.getClipX();
        int curY = gc.getClipY();
        int curWidth = gc.getClipWidth();
        int curHeight = gc.getClipHeight();
        // Returns without drawing when the clip rectangle does not overlap the list area.
        if (curX + curWidth < x || x + width < curX || curY + curHeight < y || y + height < curY) {
            return;
        }
        int rowHeight = rowHeight();
        int i = 0;
        while (i < rowCount) {
            String label = model.getItem(i);
            // Rows the model has not filled return null and are skipped without painting.
            if (label != null) {
                // The selected row gets a light blue fill, and the other rows alternate between
                // light grey on even indexes and white on odd ones.
                if (i == selected) {
                    gc.setColor(206, 207, 255);
                } else if (i % 2 == 0) {
                    gc.setColor(239, 239, 239);
                } else {
                    gc.setColor(255, 255, 255);
                }
                gc.fillRect(x, (rowHeight * i) + y, width, rowHeight);
                gc.setColor(0, 0, 0);
                Font font2 = gc.getFont();
                // Centres the text vertically in its row.
                int yPos = ((rowHeight - font2.getHeight()) / 2) + (rowHeight * i) + y + font2.getBaselinePosition();
                // The text starts two pixels in from the list's left edge.
                int x2 = x + 2;
                int charsToTake = label.length();
                // Shortens labels that are too wide and ends them with an ellipsis.
                if (font2.stringWidth(label) > width - 2) {
                    String newStr;
                    do {
                        // Drops one character at a time until the text plus "..." fits within
                        // width - 4. If not even one does, the untruncated label is drawn.
                        newStr = label.substring(0, charsToTake) + "...";
                        charsToTake--;
                        if (charsToTake <= 0) {
                            break;
                        }
                    } while (font2.stringWidth(newStr) > width - 4);
                    if (font2.stringWidth(newStr) <= width - 4) {
                        gc.drawString(newStr, x2, yPos, Graphics.LEFT | Graphics.BASELINE);
                        i++;
                        continue;
                    }
                }
                gc.drawString(label, x2, yPos, Graphics.LEFT | Graphics.BASELINE);
                i++;
            } else {
                i++;
            }
        }
        // After the loop, i equals rowCount, so this fills the strip below the last row with
        // white; with height 100 and six 16-pixel rows, that strip is 4 pixels high.
        gc.setColor(255, 255, 255);
        gc.fillRect(x, (rowHeight * i) + y, width, height - (rowCount * rowHeight));
    }
}
