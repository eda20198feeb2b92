package unnamed;

/**
 * Abstract item model.
 */
public abstract class ItemSource {
    /**
     * Item model: implementations supply text, size and lookup for each index.
     */
    public abstract String getItem(int index);

    public abstract boolean hasItems();

    public abstract boolean isActive();

    public abstract void activate(int state);

    public abstract int findIndex(int id, int state);

    public abstract int getWidth(int index);

    public abstract int getHeight(int index);

    public ItemSource() {
    }
}
