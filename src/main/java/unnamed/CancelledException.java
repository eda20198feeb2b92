/*
 * Checked exception with no fields or message; its type alone signals cancellation.
 */
package unnamed;

public final class CancelledException extends Exception { }
