/*
 * Returns the characters of a byte buffer one per nextChar call. It decodes UTF-8 when the flag is
 * set and otherwise treats each byte as a Latin-1 char. A character that matches an entry's key is
 * expanded into that entry's data bytes, one per call: subPosition tracks progress through the
 * expansion, and position marks the next undecoded byte. Once the buffer is used up, each call
 * returns 0.
 */
package unnamed;

public final class Utf8CharReader {
    private CharData[] entries;
    private byte[] bytes;
    private int length;
    private int position;
    private int subPosition;
    private boolean utf8;

    public Utf8CharReader(CharData[] entries2, byte[] bytes2, int len, boolean b) {
        entries = entries2;
        bytes = bytes2;
        length = len;
        utf8 = b;
        position = 0;
        subPosition = 0;
    }

    /**
     * The mask stops bytes above 127 from sign-extending, so byte -23 becomes char 233.
     */
    private static char toChar(byte b) {
        return (char) (b & 255);
    }

    public final char nextChar() {
        char[] unicode;
        (unicode = new char[1])[0] = 0;
        int charValueLen = 0;
        if (position < length) {
            // The single-byte path covers plain mode and any byte below 128.
            if (!utf8 || (bytes[position] & 128) != 128) {
                unicode[0] = toChar(bytes[position]);
                charValueLen = 1;
            } else {
                // Decodes sequences of up to three bytes; malformed ones are taken byte by byte.
                int numContinuation = 0;
                // Counts the bits set after the leading 1, which gives the number of continuation
                // bytes: 110xxxxx gives 1 and 1110xxxx gives 2.
                while ((bytes[position] & (64 >> numContinuation)) != 0) {
                    numContinuation++;
                }
                if (numContinuation == 0 || numContinuation > 2) {
                    unicode[0] = toChar(bytes[position]);
                    charValueLen = 1;
                } else {
                    // The mask keeps the lead byte's payload bits. For example, with C3 A9 the
                    // mask 63 keeps 3, and shifting in A9's low six bits gives 3<<6 | 41 = 233,
                    // which is 'é'.
                    unicode[0] = (char) (127 >> numContinuation);
                    unicode[0] &= bytes[position];
                    int i = 1;
                    while (true) {
                        if (i <= numContinuation) {
                            // Any following byte not shaped 10xxxxxx, or the end of the bytes,
                            // abandons the sequence, and the lead byte is returned alone.
                            if (position + i >= length || (bytes[position + i] & 192) != 128) {
                                unicode[0] = toChar(bytes[position]);
                                charValueLen = 1;
                                break;
                            }
                            unicode[0] <<= 6;
                            unicode[0] |= (char) (bytes[position + i] & 63);
                            i++;
                        } else {
                            charValueLen = numContinuation + 1;
                            break;
                        }
                    }
                }
            }
            if (charValueLen <= 0) {
                return 0;
            }
            // Characters with an entry are replaced by that entry's data, one character per call.
            for (int i2 = 0; i2 < entries.length; i2++) {
                if (entries[i2].key == unicode[0]) {
                    // When the expansion is used up, or the entry has no data, the reader moves
                    // past the source character and recurses to produce the next one.
                    if (entries[i2].data == null || entries[i2].data.length <= subPosition) {
                        subPosition = 0;
                        position += charValueLen;
                        return nextChar();
                    } else if (entries[i2].data.length == 0) {
                        subPosition = 0;
                        position += charValueLen;
                        return nextChar();
                    } else {
                        // Each data byte becomes one char, and position stays on the source
                        // character until all of them have been returned.
                        char c = toChar(entries[i2].data[subPosition]);
                        subPosition++;
                        return c;
                    }
                }
            }
            // A character with no entry is consumed and returned as decoded.
            position += charValueLen;
        }
        // Past the end of the buffer, unicode[0] is still 0, so 0 is returned.
        return unicode[0];
    }
}
