package unnamed;

/**
 * BaseRecord with only a code, identified by type tag 9.
 */
final class Token9 extends BaseRecord {
	public Token9(int code) {
		super(code);
	}

	public final byte getType() {
		return 9;
	}
}
