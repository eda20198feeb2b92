package unnamed;

/**
 * Result of a word position lookup.
 */
public final class PositionResult {
    /**
     * runSearch reads only row and column, and ignores found.
     */
    public boolean found;
    public int row;
    public int column;
}
