package unnamed;

/**
 * Record with type code 10: line break.
 */
final class LineEndMarker extends BaseRecord {
    public LineEndMarker(int index) {
        super(index);
    }

    public final byte getType() {
        return 10;
    }
}
