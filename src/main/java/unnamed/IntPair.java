/*
 * Holds two public ints, and isZero is true only when both are 0.
 */
package unnamed;

public final class IntPair {
    public int first;

    public int second;

    public final boolean isZero() {
        if (first == 0 && second == 0) {
            return true;
        }
        return false;
    }

}
