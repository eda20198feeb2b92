package unnamed;

/**
 * Returns one character per call from the first length bytes, decoding UTF-8 when enabled. Mapped
 * characters are expanded into their byte sequences.
 */
public final class Utf8CharReader {
	private static char toChar(byte value) {
		return (char) (value & 0xFF);
	}
	
	public Utf8CharReader(CharEntry[] mapping, byte[] data, int length, boolean utf8) {
		this.entries = mapping;
		this.bytes = data;
		this.length = length;
		this.utf8 = utf8;
		position = 0;
		subPosition = 0;
	}
	
	public final char nextChar() {
		char[] value = new char[1];
		value[0] = '\0';
		// '\0' is returned at the end, so a NUL byte in the data reads the same as the end.
		if (position >= length) return value[0];
		int step;
		// sequences of up to three bytes are decoded; malformed ones are taken byte by byte
decode:	if (utf8 && (bytes[position] & 0x80) == 0x80) {
			int leading;
			// Counts the 1 bits after the top bit; e.g. 0xC3 gives 1, so two bytes are decoded.
			for (leading = 0; (bytes[position] & (64 >> leading)) != 0; leading++);
			if (leading == 0 || leading > 2) {
				value[0] = toChar(bytes[position]);
				step = 1;
				break decode;
			}
			value[0] = (char) (127 >> leading);
			value[0] = (char) (value[0] & bytes[position]);
			int i = 1;
			for (;i <= leading && (bytes[position + i] & 0xC0) == 0x80; ++i) {
				value[0] = (char) (value[0] << 6);
				value[0] = (char) (value[0] | (0x3F & bytes[position + i]));
			}
			if (i <= leading) {
				value[0] = toChar(bytes[position]);
				step = 1;
				break decode;
			}
			step = leading + 1;
		} else {
			value[0] = toChar(bytes[position]);
			step = 1;
		}
		if (step <= 0) {
			value[0] = '\0';
			return value[0];
		}
		// a mapped character is replaced by its byte sequence, one byte per call
		int i;
		for (i = 0; i < entries.length; i += 1) {
			if (entries[i].key == value[0]) break;
		}
		if (i < entries.length) {
			// An entry with null bytes skips its character, and the character after it is returned
			// instead.
			if (entries[i].bytes != null && entries[i].bytes.length > subPosition) {
				if (entries[i].bytes.length == 0) {
					subPosition = 0;
					position += step;
					return nextChar();
				}
				value[0] = toChar(entries[i].bytes[subPosition]);
				subPosition += step;
			} else {
				subPosition = 0;
				position += step;
				return nextChar();
			}
		} else {
			position += step;
		}
		return value[0];
	}
	
	private CharEntry[] entries;
	private byte[] bytes;
	private int length;
	private int position;
	private int subPosition;
	private boolean utf8;
}
