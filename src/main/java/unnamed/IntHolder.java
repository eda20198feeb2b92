/*
 * Carries one public mutable int, value, which starts at zero.
 */
package unnamed;

final class IntHolder {
	IntHolder(int data) {
	}
	
	public int value = 0;
}
