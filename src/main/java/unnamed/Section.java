package unnamed;

import java.io.IOException;

/**
 * A section record: an unsigned short count, then that many tags. A tag is its character (unsigned
 * short) and 17 signed shorts, one per Metadata getter in declaration order (getCount to
 * isCompressed; a boolean is true when non-zero).
 */
final class Section
{
	Metadata[] headers;

	public final void read(ExtendedDataInput in) throws IOException
	{
		headers = new Metadata[in.readUnsignedShort()];
		for (int i = 0; i < headers.length; i++)
		{
			Metadata m = headers[i] = new Metadata();
			m.headerSize = (short)in.readUnsignedShort();
			m.index = in.readShort();
			m.total = in.readShort();
			m.compressed = in.readShort();
			m.stamp = in.readShort();
			m.limit = in.readShort();
			m.position = in.readShort();
			m.count = in.readShort() != 0;
			m.length = in.readShort();
			m.height = in.readShort();
			m.stride = in.readShort();
			m.offset = in.readShort();
			m.width = in.readShort();
			m.readOnly = in.readShort() != 0;
			m.size = in.readShort();
			m.depth = in.readShort();
			m.checksum = in.readShort();
			m.timestamp = in.readShort() != 0;
		}
	}
}
