package unnamed;

import java.io.IOException;

/**
 * Source of entries that are read by index. getEntryCount gives how many exist.
 */
public abstract class DataSource2 {
    public abstract Dictionary readEntry(int i) throws IOException;

    public abstract int getEntryCount();
}
