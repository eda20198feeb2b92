package unnamed;

/**
 * Tag whose type code is always 16; the value goes unchanged to BaseRecord.
 */
final class TypeSixteenValue extends BaseRecord {
    public TypeSixteenValue(int value) {
        super(value);
    }

    public final byte getType() {
        return 16;
    }

}
