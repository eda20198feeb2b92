package unnamed;

public abstract class PdbFileSet extends DictionarySource
{
	public PdbFileSet(String sourceName)
	{
		super(sourceName);
	}

	public final BlockReader getEntry(int index)
	{
		int[] entryOffsets = getOffsets();
		// index must be valid for getOffsets(); its offset is passed as the entry length.
		BlockReader entry = new PdbEntry(index, entryOffsets[index], name);
		return entry;
	}
}
