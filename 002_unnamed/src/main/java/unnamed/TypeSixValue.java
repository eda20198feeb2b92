package unnamed;

/**
 * Tag whose type code is always 6; the value goes unchanged to TagBase.
 */
final class TypeSixValue extends TagBase {
    public TypeSixValue(int value) {
        super(value);
    }

    public final byte getTypeCode() {
        return 6;
    }

}
