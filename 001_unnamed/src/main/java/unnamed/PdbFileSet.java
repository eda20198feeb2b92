package unnamed;

public abstract class PdbFileSet extends DataSource
{
	public PdbFileSet(String sourceName)
	{
		super(sourceName);
	}

	public final ArchiveEntry getEntry(int index)
	{
		int[] entryOffsets = getOffsets();
		// index must be valid for getOffsets(); its offset is passed as the entry length.
		ArchiveEntry entry = new PdbEntry(index, entryOffsets[index], name);
		return entry;
	}
}
