package unnamed;

/**
 * Maps the colour number of a formatting tag to the RGB value the text engine draws with.
 */
final class ColorPalette {
    // black, maroon, green, olive, navy, purple, teal, silver, grey, red, lime, yellow, blue,
    // fuchsia, aqua, white
    private static final int[] COLORS = {
        0x000000, 0x800000, 0x008000, 0x808000, 0x000080, 0x800080, 0x008080, 0xC0C0C0,
        0x808080, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF };

    public static int toRgb(int index) {
        return COLORS[index & 15];
    }
}
