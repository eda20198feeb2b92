package unnamed;

/**
 * TypedValue with only a code, identified by type tag 9.
 */
final class Token9 extends TypedValue {
	public Token9(int code) {
		super(code);
	}

	public final byte typeCode() {
		return 9;
	}
}
