/*
 * A DataInputStream with helpers for fixed-width text fields and unsigned big-endian integers.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExtendedDataInput extends DataInputStream {
    public ExtendedDataInput(InputStream in) {
        super(in);
    }

    /**
     * Reads exactly length bytes; trim strips the zero and space padding.
     */
    public final String readString(int length) throws IOException {
        byte[] data = new byte[length];
        readFully(data, 0, length);
        return new String(data, "ISO-8859-1").trim();
    }

    /**
     * Works like readString but decodes through the dictionary. If that decoding throws, it falls
     * back to ISO-8859-1, so a bad field still yields text.
     */
    public final String readDecodedString(int length, Dictionary d) throws IOException {
        byte[] data = new byte[length];
        readFully(data, 0, length);
        try {
            return d.toText(data).trim();
        } catch (Exception e) {
            return new String(data, "ISO-8859-1").trim();
        }
    }

    public final long readUInt32() throws IOException {
        byte[] buf;
        readFully(buf = new byte[4], 0, 4);
        // The first byte is widened to long before the shift, so values at or above 2^31 stay
        // positive; for example, bytes FF 00 00 01 give 4278190081.
        return ((long) (buf[0] & 255) << 24) + ((buf[1] & 255) << 16) + ((buf[2] & 255) << 8) + (buf[3] & 255);
    }

    public final short readUByte() throws IOException {
        byte[] buf = new byte[1];
        readFully(buf, 0, 1);
        // Masking with 255 turns the signed byte -1 into 255.
        return (short) (buf[0] & 255);
    }
}
