/*
 * Abstract base holding a block's index, name and fixed length; subclasses supply the data stream
 * through getData.
 */
package unnamed;

import java.io.InputStream;

public abstract class BlockReader {
    protected int index;
    protected String name;
    private long length;

    public abstract InputStream getData();

    public final long getLength() {
        return length;
    }

    public BlockReader(int i, long size, String str) {
        index = i;
        length = size;
        name = str;
    }
}
