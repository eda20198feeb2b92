/*
 * Keeps a sliding window of consecutive dictionary entries in a ring buffer, so a list view can
 * show a fixed number of rows without reading the whole dictionary. Each cached row holds the
 * entry text and a two-int position, called code and weight, that the dictionary uses to step
 * forward or back. setRowCount and findIndex refill the window from a starting position. loadNext
 * and loadPrevious then slide it by one entry at either end.
 */
package unnamed;

public final class CachedListModel extends ItemSource {
    private Dictionary dictionary;
    private RingBuffer cache;

    public CachedListModel(Dictionary dictionary2) {
        dictionary = dictionary2;
        cache = new RingBuffer();
    }

    /**
     * Resizes the window and refills it from the dictionary's first entry. Asking for the current
     * capacity again does nothing, and so does calling this without a dictionary.
     */
    public final void setRowCount(int i) {
        if (dictionary == null) {
            return;
        }
        if (cache.getCapacity() == i) {
            return;
        }
        cache.setCapacity(i);
        // Position {0, 0} goes to firstPositionFrom, which moves it in place onto the first real
        // entry before that entry's text is read.
        int[] pos;
        (pos = new int[2])[0] = 0;
        pos[1] = 0;
        if (dictionary.firstPositionFrom(pos)) {
            String head = dictionary.readText(pos[0], pos[1]);
            cache.setFirst(head, pos[0], pos[1]);
            // The head entry fills one row, so i - 1 more are appended; at the dictionary's end
            // the loop stops early and the remaining rows stay unfilled.
            for (int j = 0; j < i - 1; j++) {
                if (!loadNext()) {
                    return;
                }
            }
        }
    }

    /**
     * If the position is already cached, this returns its row, so an entry on screen just moves
     * the highlight. Otherwise it refills the window starting at that position and returns row 0.
     */
    public final int findIndex(int width, int height) {
        for (int i = 0; i < cache.getCapacity(); i++) {
            if (cache.getCode(i) == width && cache.getWeight(i) == height) {
                return i;
            }
        }
        int[] pos;
        (pos = new int[2])[0] = width;
        pos[1] = height;
        if (dictionary.firstPositionFrom(pos)) {
            String head = dictionary.readText(pos[0], pos[1]);
            cache.setFirst(head, pos[0], pos[1]);
            int capacity = cache.getCapacity();
            // The loop body is empty: loadNext does the work, and the condition stops the loop at
            // the dictionary's end.
            for (int i2 = 0; i2 < capacity - 1 && loadNext(); i2++) {
            }
            return 0;
        }
        return 0;
    }

    /**
     * Reads the entry just before the cached head and puts it in front; at the dictionary's start
     * it returns false and leaves the cache unchanged.
     */
    public final boolean loadPrevious() {
        int[] pos;
        (pos = new int[2])[0] = cache.getHeadCode();
        pos[1] = cache.getHeadWeight();
        boolean success = dictionary.previousPosition(pos);
        if (success) {
            cache.addFirst(dictionary.readText(pos[0], pos[1]), pos[0], pos[1]);
        }
        return success;
    }

    /**
     * Reads the entry just after the cached tail and appends it; at the dictionary's end it
     * returns false and leaves the cache unchanged.
     */
    public final boolean loadNext() {
        int[] pos;
        (pos = new int[2])[0] = cache.getTailCode();
        pos[1] = cache.getTailWeight();
        boolean success = dictionary.nextPosition(pos);
        if (success) {
            cache.addLast(dictionary.readText(pos[0], pos[1]), pos[0], pos[1]);
        }
        return success;
    }

    public final int getRow(int selected) {
        return cache.getCode(selected);
    }

    public final int getColumn(int selected) {
        return cache.getWeight(selected);
    }

    public final String getItem(int i) {
        return cache.getText(i);
    }
}
