package unnamed;

/**
 * Notified when something it listens to has changed; the search field calls it after each change
 * of its text.
 */
interface Callback {
    void call();
}
