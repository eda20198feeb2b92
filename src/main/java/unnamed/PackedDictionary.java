/*
 * Dictionary backed by in-memory DictData: the constructor loads a JarDictionary built from its
 * title and counts as source, then loads itself; entry bytes and sizes come from its frames and
 * offsets arrays.
 */
package unnamed;

import java.io.IOException;

public final class PackedDictionary extends Dictionary {
    public PackedDictionary(DictData data) throws IOException {
        this.data = data;
        JarDictionary item;
        (item = new JarDictionary(data.title, data.counts)).load();
        setSource(item);
        load();
    }

    public final byte[] readEntry(int index) {
        return data.frames[index];
    }
    public final int getEntrySize(int index) {
        return data.offsets[index];
    }
      
    private DictData data;
}
