/*
 * Holds a mutable row and column; isZero checks both are zero.
 */
package unnamed;

public final class Coordinate {
    public int row;
    public int column;
    
    public final boolean isZero() {
        return (row == 0) && (column == 0);
    }
}
