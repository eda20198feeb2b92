package unnamed;

/**
 * BaseRecord with type code 9 that carries nothing but its id.
 */
final class NullValue extends BaseRecord {
    public NullValue(int id) {
        super(id);
    }

    @Override
    public final byte getType() {
        return (byte) 9;
    }
}
