package unnamed;

/**
 * One record of a dictionary source, read through a CachedStreamReader from its start.
 */
final class ArticleStream extends StreamSource
{
	private CachedStreamReader cache;

	public ArticleStream(DictionarySource source, int index, CachedStreamReader cache)
	{
		super(source, index);
		this.cache = cache;
	}

	public final int seek(int offset)
	{
		return cache.seek(this, offset);
	}

	public final void read(byte[] data, int offset, int count)
	{
		cache.readFully(this, data, offset, count);
	}

	public final void close()
	{
		cache.close(this);
	}
}
