package unnamed;

public abstract class WordSource {
    /**
     * Valid indexes are governed by count().
     */
    public abstract Dictionary getEntry(int index);

    /**
     * returns the number of entries in this source
     */
    public abstract int count();
}
