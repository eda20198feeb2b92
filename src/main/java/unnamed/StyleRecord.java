package unnamed;

/**
 * Style record (type 1) carrying the style flags it switches on.
 */
class StyleRecord extends BaseRecord {
    private byte flags;

    public StyleRecord(int index, byte flags) {
        super(index);
        this.flags = flags;
    }

    public final byte getFlags() {
        return flags;
    }

    public byte getType() {
        return 1;
    }
}
