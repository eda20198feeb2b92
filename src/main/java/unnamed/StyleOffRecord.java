package unnamed;

/**
 * Record variant with type code 4.
 */
final class StyleOffRecord
    extends StyleRecord
{
    public StyleOffRecord(int index, byte value) {
        super(index, value);
    }

    public final byte getType() {
        // Type code 4 identifies this record variant.
        return (4);
    }
}
