/*
 * Holds one mutable int value, which starts at zero.
 */
package unnamed;

final class Cursor {
    public int value = 0;

    Cursor(int value2) {
    }
}
