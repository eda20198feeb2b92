package unnamed;

/**
 * Record with type code 11: list start.
 */
final class ListStartMarker extends BaseRecord {
    public ListStartMarker(int index) {
        super(index);
    }

    public final byte getType() {
        return 11;
    }
}
