/*
 * Declares only abstract methods and holds no state, so each subclass decides what every item,
 * row, column and load operation means.
 */
package unnamed;

/**
 * Abstract item model.
 */
public abstract class ItemSource {
    public abstract String getItem(int index);

    public abstract boolean loadPrevious();

    public abstract boolean loadNext();

    public abstract void setRowCount(int state);

    public abstract int findIndex(int id, int state);

    public abstract int getRow(int index);

    public abstract int getColumn(int index);

    public ItemSource() {
    }
}
