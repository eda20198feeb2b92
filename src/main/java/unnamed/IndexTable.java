package unnamed;

/**
 * The headword index: page p is read from streams base + 2p (keys) and base + 2p + 1 (coordinates)
 * of the dictionary's source. The last few pages read are kept.
 */
final class IndexTable
{
	private Dictionary dictionary;
	private int pageCount;
	private int base;
	private IndexPage[] recent = new IndexPage[4];
	private int next;

	public IndexTable(Dictionary dictionary, int pageCount)
	{
		this.dictionary = dictionary;
		this.pageCount = pageCount;
	}

	public final void setBase(int firstStream)
	{
		base = firstStream;
	}

	/**
	 * The pages are read from firstStream on instead; pages already read are dropped.
	 */
	public final void rebase(int firstStream)
	{
		setBase(firstStream);
		recent = new IndexPage[recent.length];
	}

	public final int getPageCount()
	{
		return pageCount;
	}

	public final IndexPage getPage(int page)
	{
		for (int i = 0; i < recent.length; i++)
			if (recent[i] != null && recent[i].getRow() == page)
				return recent[i];
		IndexPage ip = new IndexPage(dictionary.source, page, base + 2 * page);
		recent[next] = ip;
		next = (next + 1) % recent.length;
		return ip;
	}

	/**
	 * The page just past the last one has no entries, so walking forward stops there.
	 */
	public final int getEntryCount(int page)
	{
		return page == pageCount ? 0 : getPage(page).getCount();
	}
}
