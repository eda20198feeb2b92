/*
 * Record of type 7 that carries a level, passed to BaseRecord, and its own copy of a text. A null
 * message throws in the constructor, while setText(null) leaves the text null.
 */
package unnamed;

final class TextItem extends BaseRecord {
	private String str;

	public TextItem(int level, String message, int offset) {
		super(level);
		str = new String(message);
	}

	public final void setText(String message) {
		str = null;
		if (message == null)
			return;
		str = new String(message);
	}

	public final String getText() {
		return str;
	}

	public final byte getType() {
		return 7;
	}
}
