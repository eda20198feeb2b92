/*
 * A record with type code 5 that holds a kind byte and three ints. The left margin, right margin
 * and squish indent getters return the values set through setStart, setEnd and setLimit.
 */
package unnamed;

/**
 * Record holding a kind byte and three integer values.
 */
final class RunRecord
    extends BaseRecord
{
    // Record kind
    private byte kind = 1;
    // Start offset
    private int start = 0;
    // End offset
    private int end = 0;
    // Limit value
    private int limit = 0;

    public RunRecord(int index) {
        super(index);
    }

    /**
     * Code 5 distinguishes this record from other BaseRecord subclasses, such as the type 4
     * StyleOffRecord.
     */
    public final byte getType() {
        return (5);
    }

    public final void setKind(byte kind) {
        this.kind = kind;
    }

    public final byte getKind() {
        return (this.kind);
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final int getLeftMargin() {
        return (this.start);
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final int getRightMargin() {
        return (this.end);
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final int getSquishIndent() {
        return (this.limit);
    }
}
