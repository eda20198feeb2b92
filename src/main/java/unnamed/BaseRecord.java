package unnamed;

/**
 * Base class for indexed records.
 */
public abstract class BaseRecord {
    // Record index
    public int index;

    /**
     * The index is stored as given, with no range check.
     */
    public BaseRecord(int index) {
        this.index = index;
    }

    // Returns the record type code.
    public abstract byte getType();
}
