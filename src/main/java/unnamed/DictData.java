/*
 * Reads one dictionary record from a DataInputStream in a fixed order: a discarded UTF string,
 * length-prefixed byte frames, an int offset table, a title, an int count table, three optional
 * images and an optional table of char labels. readImage decodes each image from a length-prefixed
 * byte block. The getters return what readData stored, and those fields stay null until it has
 * run.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class DictData {
    public byte frames[][];

    public int[] offsets;

    public String title;

    public int[] counts;

    private Image background;

    private Image foreground;

    private Image cursor;

    private char[][] labels;

    /**
     * A zero length yields null instead of an image. Any failure, whether an IOException or
     * undecodable image bytes, leaves unchecked through sneakyThrow with its original type.
     */
    public static Image readImage(DataInputStream input) {
        int length;
        try {
            length = input.readInt();
            if (length == 0) {
                return null;
            }
            byte[] data = new byte[length];
            input.readFully(data);
            return Image.createImage(new ByteArrayInputStream(data));
        }
        catch (Throwable ex) {
            throw DictData.<RuntimeException>sneakyThrow(ex);
        }
    }

    public final Image getBackground() {
        return background;
    }

    public final Image getForeground() {
        return foreground;
    }

    public final Image getCursor() {
        return cursor;
    }

    public void readData(DataInputStream input) throws IOException {
        // The leading string is read only so that the reads after it line up with the stream.
        input.readUTF();

        int length = input.readInt();

        frames = new byte[length][];
        for (int i = 0; i < length; i++) {
            int frameLength = input.readInt();
            frames[i] = new byte[frameLength];
            input.readFully(frames[i]);
        }

        length = input.readInt();

        offsets = new int[length];
        for (int i = 0; i < length; i++) {
            offsets[i] = input.readInt();
        }

        title = input.readUTF();

        length = input.readInt();

        counts = new int[length];
        for (int i = 0; i < length; i++) {
            counts[i] = input.readInt();
        }

        background = readImage(input);
        foreground = readImage(input);
        cursor = readImage(input);
        // The label table is optional, so an exception here, such as the stream ending, only sets
        // labels to null and does not fail the whole read. A count of zero or less leaves labels
        // as it was.
        try {
            int count = input.readInt();
            if (count > 0) {
                labels = new char[count][];
                for (int i = 0; i < count; i++) {
                    int entryLength = input.readInt();
                    labels[i] = new char[entryLength];
                    for (int j = 0; j < entryLength; j++) {
                        labels[i][j] = input.readChar();
                    }
                }
            }
        }
        catch (Exception ex) {
            labels = null;
        }

    }

    public final char[][] getLabels() {
        return labels;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
