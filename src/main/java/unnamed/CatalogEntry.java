/*
 * Deserializes one catalogue entry from a DataInputStream in fixed order: a skipped UTF string,
 * length-prefixed byte blobs, an int offset table, a title, an int value table, three optional
 * images and an optional glyph table. readData fills the fields in place; callers then use the
 * getters or public arrays.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class CatalogEntry {
    public static Image readImage(DataInputStream inputStream) {
        try {
            int size;
            // A zero length marks an absent image, so null is returned without consuming further
            // bytes.
            if ((size = inputStream.readInt()) == 0) {
                return null;
            }

            byte[] data = new byte[size];
            inputStream.readFully(data);

            ByteArrayInputStream byteStream;
            return Image.createImage(byteStream = new ByteArrayInputStream(data));
        } catch (Throwable exception) {
            // readImage declares no exceptions, so an IOException from truncated input still
            // reaches the caller unchanged.
            throw CatalogEntry.<RuntimeException>sneakyThrow(exception);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private Image frontImage;

    private Image backImage;

    private Image overlayImage;

    public final Image getFrontImage() {
        return frontImage;
    }

    public final Image getBackImage() {
        return backImage;
    }

    public final Image getOverlayImage() {
        return overlayImage;
    }

    public final void readData(DataInputStream inputStream) throws IOException {
        // The leading string is read only to advance the stream.
        inputStream.readUTF();
        int count;
        blobs = new byte[count = inputStream.readInt()][];

        int size;
        for (int i = 0; i < count; i++) {
            blobs[i] = new byte[size = inputStream.readInt()];
            inputStream.readFully(blobs[i]);
        }

        offsets = new int[count = inputStream.readInt()];
        for (int i = 0; i < count; i++) {
            offsets[i] = inputStream.readInt();
        }

        title = inputStream.readUTF();
        values = new int[count = inputStream.readInt()];

        
        for (int i = 0; i < count; i++) {
            values[i] = inputStream.readInt();
        }

        frontImage = readImage(inputStream);
        backImage = readImage(inputStream);
        overlayImage = readImage(inputStream);
        DataInputStream inputStream0 = inputStream;
        CatalogEntry data = this;
        try {
            // A glyph count of zero or less leaves glyphs as it was; each row is an int length
            // followed by that many chars.
            if ((count = inputStream0.readInt()) > 0) {
                data.glyphs = new char[count][];
                for (int i = 0; i < count; i++) {
                    int length;
                    data.glyphs[i] = new char[length = inputStream0.readInt()];

                    for (int j = 0; j < length; j++) {
                        data.glyphs[i][j] = inputStream0.readChar();
                    }
                }

                return;
            }
            return;
        } catch (Exception ex) {
            // A failure while reading glyphs is swallowed: glyphs becomes null even if some rows
            // were read, and readData still returns normally.
            glyphs = null;
        }
    }
    
    public final char[][] getGlyphs() {
        return glyphs;
    }

    public int[] offsets;

    public byte[][] blobs;

    public int[] values;

    public String title;
    
    private char[][] glyphs;
}
