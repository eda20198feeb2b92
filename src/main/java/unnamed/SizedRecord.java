package unnamed;

/**
 * Style record (type 1) carrying the style flags it switches on.
 */
class SizedRecord extends BaseRecord {
    private byte flags;

    public SizedRecord(int index, byte flags) {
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
