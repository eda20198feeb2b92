package unnamed;

/**
 * Tag whose type code is always 16; the value goes unchanged to TagBase.
 */
final class TypeSixteenValue extends TagBase {
    public TypeSixteenValue(int value) {
        super(value);
    }

    public final byte getTypeCode() {
        return 16;
    }

}
