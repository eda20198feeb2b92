/*
 * A plain holder for section header fields. Same-package code assigns the package-private fields
 * directly, since there are no setters, and the getters only return the stored values.
 */
package unnamed;

public final class SectionHeader
{
	int pageSize;
	int length;
	short type;
	short index;
	int pageCount;
	int headerSize;
	int offsetBase;
	int checksum;
	long timestamp;
	boolean indexed;
	int dataOffset;
	short reserved;
	short sectionCount;
	boolean readOnly;
	boolean valid;
	int entryCount;
	short version;
	short flags;

	/**
	 * Every field keeps its Java default of zero or false until code in the package assigns it.
	 */
	public SectionHeader()
	{
	}

	public final int getPageSize()
	{
		return pageSize;
	}

	public final int getPageCount()
	{
		return pageCount;
	}

	public final int getChecksum()
	{
		return checksum;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final int getHeaderSize()
	{
		return headerSize;
	}

	public final int getOffsetBase()
	{
		return offsetBase;
	}

	public final boolean isIndexed()
	{
		return indexed;
	}

	public final int getDataOffset()
	{
		return dataOffset;
	}

	public final short getReserved()
	{
		return reserved;
	}

	public final short getIndex()
	{
		return index;
	}

	public final int getEntryCount()
	{
		return entryCount;
	}

	public final short getFlags()
	{
		return flags;
	}

	public final boolean isValid()
	{
		return valid;
	}

	public final int getLength()
	{
		return length;
	}

	public final short getType()
	{
		return type;
	}

	public final short getSectionCount()
	{
		return sectionCount;
	}

	public final boolean isReadOnly()
	{
		return readOnly;
	}
}
