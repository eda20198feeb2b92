package unnamed;

/**
 * Named entry holding an array of indices.
 */
public final class IntKeyItem
    extends PdbFileSet
{
    /**
     * Stored as passed, so the caller and this item share the same array.
     */
    private int[] indices;

    public IntKeyItem(String name, int[] indices) {
        super(name);
        this.indices = indices;
    }

    public final int[] getOffsets() {
        return indices;
    }
}
