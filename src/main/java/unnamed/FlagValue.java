package unnamed;

/**
 * BaseRecord with type code 16 that carries nothing but its id.
 */
final class FlagValue extends BaseRecord {
    public FlagValue(int id) {
        super(id);
    }

    @Override
    public final byte getType() {
        return (byte) 16;
    }
}
