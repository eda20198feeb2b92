/*
 * Stateless class with two constructors, neither of which stores anything.
 */
package unnamed;

final class NullHolder {
	public NullHolder() {}
	public NullHolder(int number) {}

}
