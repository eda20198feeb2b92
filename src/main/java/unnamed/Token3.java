package unnamed;

/**
 * BaseRecord carrying one int value, identified by type tag 3.
 */
final class Token3 extends BaseRecord {
	public Token3(int code, int value) {
		super(code);
		this.value = value;
	}
	public final int getValue() { return value; }
	public final byte getType() {
		return 3;
	}
	private int value;
}
