package unnamed;

/**
 * Tag whose type code is always 8; the value goes unchanged to BaseRecord.
 */
final class TypeEightValue extends BaseRecord {
    public TypeEightValue(int value) {
        super(value);
    }

    public final byte getType() {
        return 8;
    }

}
