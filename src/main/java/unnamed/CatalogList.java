package unnamed;

import java.io.IOException;

/**
 * Catalog whose entries open as PackedDictionary instances.
 */
public final class CatalogList
    extends DictionaryFile
{
    public final Dictionary readEntry(int index)
        throws IOException
    {
        // Each call opens a new PackedDictionary. The index must lie within entries.
        return (new PackedDictionary(this.entries[index]));
    }
}
