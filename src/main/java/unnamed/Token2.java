package unnamed;

/**
 * BaseRecord carrying one int value, identified by type tag 2.
 */
final class Token2 extends BaseRecord {
	public Token2(int code, int value) {
		super(code);
		this.value = value;
	}

	public final int getValue() { return value; }

	public final byte getType() {
		return 2;
	}

	private int value;
}
