package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * extends DataInputStream class to include support for reading fixed-length
 * strings and unsigned numbers
 */
public final class StreamReader extends DataInputStream {
    public StreamReader(InputStream in) {
        super(in);
    }

    /**
     * Reads (dim) bytes from the input stream
     *
     * @return the bytes as an ISO-8859-1 string, trimmed
     */
    public final String readString(final int dim) throws IOException {
        byte bytes[] = new byte[dim];
        // readFully goes on until all dim bytes are read; trim() removes padding spaces and zeros.
        readFully(bytes, 0, dim);

        return new String(bytes, "ISO-8859-1").trim();
    }

    /**
     * Reads (dim) bytes and decodes them with the given Dictionary, falling back
     * to ISO-8859-1 if decoding fails
     */
    public final String readDecoded(final int dim, final Dictionary from)
            throws IOException {
        final byte[] bytes = new byte[dim];
        readFully(bytes, 0, dim);

        try {
            // If decoding fails in any way, the bytes are read as ISO-8859-1 instead.
            return from.toText(bytes).trim();
        } catch (Exception ex) {
            return new String(bytes, "ISO-8859-1").trim();
        }
    }

    /**
     * Reads 4 unsigned bytes from the input stream
     *
     * @return a long relative to the 4 unsigned bytes from the input
     */
    public final long readUInt32() throws IOException {
        byte[] aShort = new byte[4];
        readFully(aShort, 0, 4);

        // Big-endian order. Bytes 01 02 03 04 give 16909060.
        long l = aShort[0] & 0xFF;
        long element1 = l << 24;
        l = aShort[1] & 0xFF;
        long element2 = l << 16;
        l = aShort[2] & 0xFF;
        long element3 = l << 8;
        long element4 = aShort[3] & 0xFF;

        // The result is a long because values up to 4294967295 do not fit in an int.
        long result = (element1 + element2 + element3 + element4);
        return result;
    }

    /**
     * Reads 1 unsigned byte from the input stream
     *
     * @return a short relative to the 1 unsigned byte from the input
     */
    public final short readUByte() throws IOException {
        byte aShort[] = new byte[1];
        readFully(aShort, 0, 1);

        // Masking makes the byte unsigned, so 0xFF gives 255 rather than -1.
        return (short) (aShort[0] & 0xFF);
    }
}
