package unnamed;

/**
 * buffers words read from a Dictionary so that they can be iterated in both
 * directions
 */
public final class WordNavigator extends ItemSource {
    private Dictionary doc;
    private RingBuffer buff;

    public WordNavigator(Dictionary source) {
        doc = source;
        buff = new RingBuffer();
    }

    /**
     * reloads the buffer from the start of the Dictionary with the given number
     * of entries
     */
    public final void setRowCount(int index) {
        if (doc==null) return;

        // Nothing to do when the buffer already holds exactly index entries.
        if (buff.getCapacity()==index) return;

        buff.setCapacity(index);

        // moveTo document position
        int offsets[] = new int[2];
        offsets[0]=0;
        offsets[1]=0;
        boolean ret;
        // Offsets 0,0 position the Dictionary at its first entry. moveTo writes the found position
        // back into the array.
        ret = doc.firstPositionFrom(offsets);
        if (ret) {
	        String data;
	        // add first index
	        data = doc.readText(offsets[0], offsets[1]);
	        buff.setFirst(data,offsets[0],offsets[1]);
	        // add first "index" elements to buffer
	        for (int i=0; i< ((int)index-1); ++i) {    // add k records only
	            // add next until no more found
	            ret = this.loadNext();
	            // The loop appends up to index-1 following entries and stops early once the
	            // Dictionary has none left.
	            if (!ret)
	                break;
	        }
        }
    }

    /**
     * returns the buffer index of the entry with the two given offsets; if the
     * entry is not buffered, the buffer is reloaded from that position and 0
     * is returned
     */
    public final int findIndex(int off1, int off2) {
        boolean ret;
        int index;
        // First try to find if the entry is in the buffer
        for (index=0;index<this.buff.getCapacity(); ++index) {
            // An entry matches only when both its start and end offsets are equal.
            if ((buff.getCode(index)==off1) && (buff.getWeight(index)==off2)) {
                return index;
            }
        }

        int[] offsets = new int[2];
        String data;

        // else, get the reposition and load the elements
        offsets[0]=off1;
        offsets[1]=off2;
        ret = doc.firstPositionFrom(offsets);
        if (ret) {
	        // add first index
	        data = doc.readText(offsets[0], offsets[1]);
	        buff.setFirst(data,offsets[0],offsets[1]);
	        // add first "index" elements to buffer
	        int k = this.buff.getCapacity()-1;
	        // k is read after start(), so it is based on the buffer size at that point.
	        for (index=0; index< k; ++index) { // add k records only
    	        // add next until no more found
        	    ret = this.loadNext();
            	if (!ret)
	                break;
	        }
        }
        // Returns 0 both after reloading and when moveTo fails.
        return 0;
    }

    /**
     * forward scan in the Dictionary; the next entry is appended to the buffer.
     * returns false if no more data can be found
     */
    public final boolean loadNext() {
        String data;
        int[] offsets = new int[2];
        // Continues from the last buffered entry. next() writes the following entry's offsets into
        // the same array.
        offsets[0]=buff.getTailCode();
        offsets[1]=buff.getTailWeight();
        boolean ret = doc.nextPosition(offsets);
        if (ret) {
            data = doc.readText(offsets[0], offsets[1]);
            buff.addLast(data, offsets[0], offsets[1]);
        }
        return ret;
    }

    /**
     * backward scan in the Dictionary; the previous entry is prepended to the
     * buffer. returns false if no more data can be found
     */
    public final boolean loadPrevious() {
        String data;
        int[] offsets = new int[2];
        // Continues from the first buffered entry. previous() writes the earlier entry's offsets
        // into the array.
        offsets[0] = buff.getHeadCode();
        offsets[1] = buff.getHeadWeight();
        boolean ret = doc.previousPosition(offsets);
        if (ret) {
            data = doc.readText(offsets[0], offsets[1]);
            buff.addFirst(data, offsets[0], offsets[1]);
        }
        return ret;
    }

    public final int getRow(int ind) {
        return buff.getCode(ind);
    }

    public final int getColumn(int ind) {
        return buff.getWeight(ind);
    }

    public final String getItem(int ind) {
        return buff.getText(ind);
    }
}
