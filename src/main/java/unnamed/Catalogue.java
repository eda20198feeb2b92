/*
 * Abstract source of dictionaries, read by entry index and counted by getEntryCount.
 */
package unnamed;

import java.io.IOException;

public abstract class Catalogue {
    public abstract Dictionary readEntry(int i) throws IOException;

    public abstract int getEntryCount();
}
