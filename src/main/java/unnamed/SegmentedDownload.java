/*
 * Downloads a dictionary segment by segment. downloadSegments walks the block sizes, gets a
 * SegmentStream for each selected segment through createEntry and closes its stream, updating a
 * percentage message and checking BusyIndicator for cancellation around each fetch.
 * SettingsStore's enabled flag is cleared for the whole loop and restored afterwards. totalBytes
 * sums the segments with a level above 2, which are the only ones fetched when skipLight is true.
 * start registers this source with SettingsStore under 0.
 */
package unnamed;

import java.io.InputStream;

/**
 * Dictionary source fetched one segment per entry of getBlockSizes(). getLevels() gives each
 * segment's level at the same index.
 */
public abstract class SegmentedDownload extends DictionarySource {
    public abstract String getUrl();

    public abstract byte[] getLevels();
    
    /**
     * Names this source's cache stores: the name's hash and a separator, so "RC1" + storeId +
     * block stays short and distinct per dictionary.
     */
    public String storeId;

    public SegmentedDownload(String name) {
        super(name);
        // toHexString treats the hash as unsigned: a hash of 255 gives "ff_", and a negative hash
        // gives eight hex digits.
        storeId = Integer.toHexString(name.hashCode()) + "_";
    }

    public void start() {
        SettingsStore.registerHandler(this, 0);
    }

    public BlockReader createEntry(int index, int size) {
        return new SegmentStream(this, index, size);
    }

    /**
     * Sizes of {100, 200, 300} with levels {1, 3, 4} give 500. If levels is longer than the sizes
     * array, the exception is swallowed and the partial sum is returned.
     */
    public final int totalBytes() {
        byte[] levels = getLevels();
        int[] lengths = this.getBlockSizes();
        int result = 0;
        try {
            for (int i = 0; i < levels.length; ++i) {
                if (levels[i] > 2) {
                    result += lengths[i];
                }
            }
        }
        catch (Exception ex) {
        }

        return result;
    }

    public final void downloadSegments(boolean skipLight, int completed, int totalFiles) {

        try {
            int[] lengthsU = this.getBlockSizes();
            int count = lengthsU.length;
            byte[] levels = this.getLevels();
            try {
                // Cleared for the whole loop. The finally block restores it even on cancellation
                // or error.
                SettingsStore.getInstance().enabled = false;
                for (int i = 0; i < lengthsU.length; i++) {

                    if (BusyIndicator.isCancelled()) {
                        throw new CancelledException();
                    }
                    if (!skipLight || levels[i] > 2) {
                        // The overall percentage across files: segment 5 of 10 in the second of 4
                        // files (completed = 1) gives (50 + 100) / 4 = 37. A totalFiles of zero
                        // throws ArithmeticException, which propagates.
                        int progress = (i * 100 / count + completed * 100) / totalFiles;

                        BusyIndicator.setMessage(LanguageFactory.getString(
                                14001) + " " + progress + "%");

                        BlockReader entry = this.createEntry(i, this.getBlockSizes()[i]);

                        if (BusyIndicator.isCancelled()) {
                            throw new CancelledException();
                        }
                        // The stream is obtained and closed without being read here. Whatever
                        // retrieving it stores is left to SegmentStream.
                        InputStream downloadStream = ( (SegmentStream) entry).
                                                     getStream();
                        if (downloadStream != null) {
                            downloadStream.close();
                        }
                        if (BusyIndicator.isCancelled()) {
                            throw new CancelledException();
                        }
                    }
                }
            }
            finally {
                SettingsStore.getInstance().enabled = true;
            }

        }
        catch (Throwable ex) {
            // Any throwable, CancelledException included, propagates unchecked with its type
            // unchanged.
            throw SegmentedDownload.<RuntimeException>sneakyThrow(ex);
        }

    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
