package unnamed;

import java.io.IOException;

/**
 * Record 0 of a dictionary: five big-endian unsigned shorts, in this order.
 */
final class Header
{
	int sectionCount;
	int indexPageCount;
	int articleRecordCount;
	int extraCount;
	int pageSize;

	public final void read(ExtendedDataInput in) throws IOException
	{
		sectionCount = in.readUnsignedShort();
		indexPageCount = in.readUnsignedShort();
		articleRecordCount = in.readUnsignedShort();
		extraCount = in.readUnsignedShort();
		pageSize = in.readUnsignedShort();
	}
}
