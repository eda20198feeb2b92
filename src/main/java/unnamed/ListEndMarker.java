package unnamed;

/**
 * Record with type code 12: list end.
 */
final class ListEndMarker extends BaseRecord {
    public ListEndMarker(int index) {
        super(index);
    }

    public final byte getType() {
        return 12;
    }
}
