/*
 * Collects three ints from a dictionary, a version fixed at 6, four header bytes and the creation
 * time, and write emits them in one fixed order.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Fixed-layout header record written to a data stream.
 */
public final class SaveHeader {
    public int width;
    public int height;
    public int depth;
    // Format version, always 6 here
    public int version;
    // Four header bytes
    public ByteQuad header;
    // Creation time (epoch millis)
    public long timestamp;

    public SaveHeader() {
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.version = 6;
        this.header = new ByteQuad();
        this.timestamp = System.currentTimeMillis();
    }

    public SaveHeader(Dictionary dict) {
        // Width, height and depth take the dictionary's end offset, left margin and right margin.
        this.width = dict.getEndOffset();
        this.height = dict.getLeftMargin();
        this.depth = dict.getRightMargin();
        this.version = 6;
        this.header = new ByteQuad();
        this.timestamp = System.currentTimeMillis();
    }

    public SaveHeader(Dictionary dict, byte[] data) {
        this.width = dict.getEndOffset();
        this.height = dict.getLeftMargin();
        this.depth = dict.getRightMargin();
        this.version = 6;
        // data must hold at least four bytes, and only the first four are used.
        this.header = new ByteQuad(data[0], data[1], data[2], data[3]);
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Writes four ints, four single bytes and one long, 28 bytes in DataOutputStream's big-endian
     * format. A reader must take the fields in this same order.
     */
    public final void write(DataOutputStream dos)
        throws IOException
    {
        dos.writeInt(this.width);
        dos.writeInt(this.height);
        dos.writeInt(this.depth);
        dos.writeInt(this.version);
        dos.writeByte(this.header.bytes[0]);
        dos.writeByte(this.header.bytes[1]);
        dos.writeByte(this.header.bytes[2]);
        dos.writeByte(this.header.bytes[3]);
        dos.writeLong(this.timestamp);
    }
}
