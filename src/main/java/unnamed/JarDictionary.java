package unnamed;

/**
 * Source of a dictionary whose blocks ship in the jar; indices holds the block sizes.
 */
public final class JarDictionary
    extends PdbFileSet
{
    /**
     * Stored as passed, so the caller and this item share the same array.
     */
    private int[] indices;

    public JarDictionary(String name, int[] indices) {
        super(name);
        this.indices = indices;
    }

    public final int[] getBlockSizes() {
        return indices;
    }
}
