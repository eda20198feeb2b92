/*
 * Parses an installation stream into an icon and an array of dictionary entry descriptors, then
 * serves the entries by index or by title. load must run before the other accessors, because
 * entries stays null until it does.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

public abstract class DictionaryFile extends Catalogue {
    private int entryCount;
    protected DictData[] entries;
    private Image icon;

    public final int getEntryCount() {
        return entryCount;
    }

    /**
     * Linear search for an exact title match; returns null when no entry matches.
     */
    public final DictData findEntry(String id) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].title.compareTo(id) == 0) {
                return entries[i];
            }
        }
        return null;
    }

    public final void load(DataInputStream dataInputStream) {
        try {
            // The stream must begin with this fixed int marker; any other value aborts the load.
            int key = dataInputStream.readInt();
            if (key != -775483308) {
                throw new Exception("Bad installation file.");
            }
            icon = DictData.readImage(dataInputStream);
            entryCount = dataInputStream.readInt();
            // The count read from the stream sizes the array directly, so a negative count makes
            // the allocation throw.
            entries = new DictData[entryCount];
            for (int i = 0; i < entryCount; i++) {
                entries[i] = createData();
                entries[i].readData(dataInputStream);
            }
        } catch (Throwable th) {
            // Every failure, including a wrong marker, leaves load as the original exception,
            // which sneakyThrow rethrows without load declaring it.
            throw sneakyThrow(th);
        }
    }

    public final Image getIcon() {
        return icon;
    }

    /**
     * Makes the empty entry that load fills; a catalogue with its own entry type overrides it.
     */
    public DictData createData() {
        return new DictData();
    }

    public final DictData getResource(int index) {
        return entries[index];
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
