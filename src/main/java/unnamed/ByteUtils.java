package unnamed;

/**
 * Helpers for headword keys: Latin-1 byte strings that end at their first zero byte or at the end
 * of the array. A key is stored lower-case where the headword allows; its control bytes restore
 * the capitals (see Dictionary.decodeMarkup), and keys compare first without that case mark.
 */
public final class ByteUtils
{
	// Base letter of each Latin-1 byte from 0xC0 to 0xFF, for normalize
	private static final String BASE = "AAAAAAACEEEEIIIIDNOOOOO\u00d7OUUUUY\u00de\u00dfaaaaaaaceeeeiiiidnooooo\u00f7ouuuuy\u00fey";
	private static final byte[][] NO_TABLE = new byte[0][];

	private ByteUtils()
	{
	}

	/**
	 * Index of the first zero byte, or -1 when there is none.
	 */
	public static int findZero(byte[] data)
	{
		for (int i = 0; i < data.length; i++)
			if (data[i] == 0)
				return i;
		return -1;
	}

	/**
	 * Upper case of a letter: a to z and the Latin-1 letters 0xE0 to 0xFE except 0xF7.
	 */
	public static byte toUpperCase(byte b)
	{
		int c = b & 0xFF;
		if ((c >= 'a' && c <= 'z') || (c >= 0xE0 && c <= 0xFE && c != 0xF7))
			return (byte)(c - 32);
		return b;
	}

	/**
	 * Lower case of a letter, the reverse of toUpperCase.
	 */
	public static byte toLowerCase(byte b)
	{
		int c = b & 0xFF;
		if ((c >= 'A' && c <= 'Z') || (c >= 0xC0 && c <= 0xDE && c != 0xD7))
			return (byte)(c + 32);
		return b;
	}

	/**
	 * Upper-cases the whole key in place.
	 */
	public static void upperCaseKey(byte[] key)
	{
		for (int i = 0; i < key.length && key[i] != 0; i++)
			key[i] = toUpperCase(key[i]);
	}

	/**
	 * Replaces each accented letter of the key by its base letter, in place.
	 */
	public static void normalize(byte[] key)
	{
		for (int i = 0; i < key.length && key[i] != 0; i++)
			if ((key[i] & 0xFF) >= 0xC0)
				key[i] = (byte)BASE.charAt((key[i] & 0xFF) - 0xC0);
	}

	/**
	 * Copies the key into dst as it is; see mapKeys.
	 */
	public static void fillKey(byte[] src, byte[] dst)
	{
		mapKeys(src, dst, NO_TABLE);
	}

	/**
	 * Writes the sort key of src into dst: each byte is replaced by the rest of the table row that
	 * starts with it ({b, 0} drops b, {38, 97, 110, 100} turns '&' into "and") or kept when no row
	 * starts with it. The key stops where dst is full, its last byte staying zero, and the rest of
	 * dst is zero.
	 */
	public static void mapKeys(byte[] src, byte[] dst, byte[][] table)
	{
		int n = 0;
		for (int i = 0; i < src.length && src[i] != 0; i++)
		{
			byte[] row = null;
			for (int r = 0; r < table.length && row == null; r++)
				if (table[r][0] == src[i])
					row = table[r];
			if (row == null)
				row = new byte[] {src[i], src[i]};
			for (int k = 1; k < row.length && row[k] != 0 && n < dst.length - 1; k++)
				dst[n++] = row[k];
		}
		while (n < dst.length)
			dst[n++] = 0;
	}

	/**
	 * Byte order of two keys, bytes taken unsigned: negative, zero or positive as a sorts before,
	 * with or after b.
	 */
	public static int compare(byte[] a, byte[] b)
	{
		for (int i = 0;; i++)
		{
			int x = i < a.length ? a[i] & 0xFF : 0;
			int y = i < b.length ? b[i] & 0xFF : 0;
			if (x != y || x == 0)
				return x - y;
		}
	}

	/**
	 * Headword order: the keys compare upper-cased, with a no-break space (0xA0) as a space; on a
	 * tie the exact bytes decide, unless ignoreCase.
	 */
	public static int compareFull(byte[] a, byte[] b, boolean ignoreCase, Dictionary dictionary)
	{
		for (int i = 0;; i++)
		{
			int x = i < a.length ? fold(a[i]) : 0;
			int y = i < b.length ? fold(b[i]) : 0;
			if (x != y)
				return x - y;
			if (x == 0)
				return ignoreCase ? 0 : compare(a, b);
		}
	}

	private static int fold(byte b)
	{
		return b == -96 ? 32 : toUpperCase(b) & 0xFF;
	}
}
