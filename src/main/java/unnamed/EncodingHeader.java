package unnamed;

import java.io.IOException;

public final class EncodingHeader {
    private int encoding;

    /**
     * Reads an 8-byte string and four big-endian unsigned shorts. Only the second short is kept,
     * as the encoding.
     */
    public final void read(ExtendedDataInput input) throws IOException {
        input.readString(8);
        input.readUnsignedShort();
        encoding = input.readUnsignedShort();
        input.readUnsignedShort();
        input.readUnsignedShort();
    }

    public final int getEncoding() {
        return encoding;
    }
}
