package unnamed;

/**
 * BaseRecord with type code 3 holding an int fixed at construction.
 */
final class ColorValue extends BaseRecord {
    private int value;

    public ColorValue(int id, int initialValue) {
        super(id);
        value = initialValue;
    }

    public final int getValue() {
        return value;
    }

    @Override
    public final byte getType() {
        return (byte) 3;
    }
}
