/*
 * Holds three public ints; the constructor ignores its argument and sets nothing.
 */
package unnamed;

public final class Metrics {

    public int width;
    public int height;
    public int depth;

    protected Metrics(DictionaryStore ref) {
    }
}
