package unnamed;

import java.io.IOException;

public final class Header2 {
    private int pageSize;

    /**
     * Reads an 8-byte string and four big-endian unsigned shorts. Only the second short is kept,
     * as the page size.
     */
    public final void read(ExtendedDataInput input) throws IOException {
        input.readString(8);
        input.readUnsignedShort();
        pageSize = input.readUnsignedShort();
        input.readUnsignedShort();
        input.readUnsignedShort();
    }

    public final int getPageSize() {
        return pageSize;
    }
}
