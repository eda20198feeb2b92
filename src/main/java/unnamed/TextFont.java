/*
 * Approximates a requested pixel height with one of the three plain proportional lcdui sizes, then
 * measures and draws text with that font while still reporting the requested height as its own.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Font of a given pixel height, drawn with the proportional lcdui font whose height comes
 * closest to it.
 */
class TextFont {
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int height = font.getHeight();

    public final void setHeight(int height) {
        this.height = height;
        // A size replaces the held font only when its height is strictly closer to the request, so
        // on a tie the font already held stays; if small, medium and large were 12, 15 and 18
        // pixels, a request of 14 would pick medium (distance 1).
        int[] sizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };
        for (int i = 0; i < sizes.length; i++) {
            Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, sizes[i]);
            if (Math.abs(f.getHeight() - height) < Math.abs(font.getHeight() - height))
                font = f;
        }
    }

    /**
     * Returns the requested height, not the chosen font's height, so layout can be spaced by the
     * requested height while drawing uses the nearest font.
     */
    public final int getHeight() {
        return height;
    }

    public final int getBaseline() {
        return font.getBaselinePosition();
    }

    public final int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public final int substringWidth(String s, int offset, int length) {
        return font.substringWidth(s, offset, length);
    }

    public final void drawText(Graphics g, int x, int y, String s, int offset, int length) {
        g.setFont(font);
        g.drawSubstring(s, offset, length, x, y, Graphics.LEFT | Graphics.TOP);
    }
}
