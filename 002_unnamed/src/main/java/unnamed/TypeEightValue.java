package unnamed;

/**
 * Tag whose type code is always 8; the value goes unchanged to TagBase.
 */
final class TypeEightValue extends TagBase {
    public TypeEightValue(int value) {
        super(value);
    }

    public final byte getTypeCode() {
        return 8;
    }

}
