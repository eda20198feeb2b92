package unnamed;

/**
 * Turns a typed registration key into its four bytes and the four values that are checked. A key
 * is eight hexadecimal digits, which may be grouped with '-' or spaces, such as "1A-2B-3C-4D".
 */
final class ColorCodec {
    private ColorCodec() {
    }

    /**
     * Fills out with the key's four bytes. Returns false, leaving out unspecified, when the text is
     * not eight hexadecimal digits.
     */
    static boolean parse(String text, byte[] out) {
        if (text == null) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '-' || c == ' ') {
                continue;
            }
            int d = Character.digit(c, 16);
            if (d < 0 || digits == 8) {
                return false;
            }
            out[digits / 2] = (byte)(((digits % 2 == 0) ? 0 : out[digits / 2] << 4) | d);
            digits++;
        }
        return digits == 8;
    }

    // Each byte becomes one unsigned value.
    static void convert(byte[] in, int[] out) {
        for (int i = 0; i < 4; i++) {
            out[i] = in[i] & 0xFF;
        }
    }
}
