package unnamed;

/**
 * Element with type code 16 that carries nothing but its id.
 */
final class FlagValue extends Element {
    public FlagValue(int id) {
        super(id);
    }

    @Override
    public final byte getType() {
        return (byte) 16;
    }
}
