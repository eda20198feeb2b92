package unnamed;

/**
 * Tag whose type code is always 6; the value goes unchanged to BaseRecord.
 */
final class TypeSixValue extends BaseRecord {
    public TypeSixValue(int value) {
        super(value);
    }

    public final byte getType() {
        return 6;
    }

}
