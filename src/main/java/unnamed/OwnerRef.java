/*
 * Keeps a final Dictionary reference, settable only through its private constructor.
 */
package unnamed;

final class OwnerRef {
	private OwnerRef(Dictionary owner) {
		this.owner = owner;
	}
	
	final Dictionary owner;
}
