package unnamed;

public abstract class PdbFileSet extends DictionarySource
{
	public PdbFileSet(String sourceName)
	{
		super(sourceName);
	}

	public final BlockReader createEntry(int index, int offset)
	{
		// The offset given for index is passed as the entry length.
		BlockReader entry = new PdbEntry(index, offset, name);
		return entry;
	}
}
