package unnamed;

/**
 * BaseRecord with type code 2 holding an int fixed at construction.
 */
final class FontSizeValue extends BaseRecord {
    private int value;

    public FontSizeValue(int id, int initialValue) {
        super(id);
        value = initialValue;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final byte getType() {
        return (byte) 2;
    }
}
