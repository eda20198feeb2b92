package unnamed;

/**
 * One page of the headword index, from two streams: the keys, each ended by a zero byte, and for
 * each key its article's coordinate as two big-endian unsigned shorts (record, byte offset). The
 * coordinate stream's length gives the entry count.
 */
final class IndexPage
{
	private int row;
	private byte[][] keys;
	private Coordinate[] coordinates;
	private byte[] lastKey = new byte[0];

	IndexPage(DictionarySource source, int row, int stream)
	{
		try
		{
			this.row = row;
			ExtendedDataInput in = source.openStream(stream + 1);
			coordinates = new Coordinate[(int)source.getEntryLength(stream + 1) / 4];
			for (int i = 0; i < coordinates.length; i++)
			{
				coordinates[i] = new Coordinate();
				coordinates[i].row = in.readUnsignedShort();
				coordinates[i].column = in.readUnsignedShort();
			}
			in.close();
			byte[] data = new byte[(int)source.getEntryLength(stream)];
			in = source.openStream(stream);
			in.readFully(data);
			in.close();
			keys = new byte[coordinates.length][];
			for (int i = 0, start = 0; i < keys.length; i++)
			{
				int end = start;
				while (data[end] != 0)
					end++;
				keys[i] = new byte[end - start];
				System.arraycopy(data, start, keys[i], 0, keys[i].length);
				start = end + 1;
			}
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	public final int getRow()
	{
		return row;
	}

	public final int getCount()
	{
		return keys.length;
	}

	public final int getRecordCount()
	{
		return keys.length;
	}

	/**
	 * A fresh copy on every call, since callers rewrite it in place.
	 */
	public final byte[] getRecord(int entry)
	{
		lastKey = keys[entry];
		return getLastKey();
	}

	public final byte[] getLastKey()
	{
		byte[] key = new byte[lastKey.length];
		System.arraycopy(lastKey, 0, key, 0, key.length);
		return key;
	}

	public final String getText()
	{
		return new String(lastKey);
	}

	public final Coordinate getCoordinate(int entry)
	{
		return coordinates[entry];
	}

	// Passes checked exceptions on without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
