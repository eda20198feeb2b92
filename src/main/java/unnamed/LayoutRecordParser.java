package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The dictionary's layout record, all numbers big-endian unsigned shorts: symbol count, symbol
 * size, entry count, style table count, then the fonts (count, then each a flags byte, a length
 * and that many bytes), the articles and the references (count, then each a length and that many
 * UTF-8 bytes).
 */
final class LayoutRecordParser
{
	private ArticleStream in;
	private int symbolCount;
	private int symbolSize;
	private int entryCount;
	private StyleTable[] styleTables;
	private FontRecord[] fonts;
	private Vector articles;
	private Vector references;

	public final void parse(ArticleStream in) throws IOException
	{
		this.in = in;
		symbolCount = readShort();
		symbolSize = readShort();
		entryCount = readShort();
		styleTables = new StyleTable[readShort()];
		for (int i = 0; i < styleTables.length; i++)
			styleTables[i] = new StyleTable();
		fonts = new FontRecord[readShort()];
		for (int i = 0; i < fonts.length; i++)
		{
			fonts[i] = new FontRecord();
			fonts[i].flags = readBytes(1)[0];
			fonts[i].payload = readBytes(readShort());
		}
		articles = readStrings();
		references = readStrings();
		in.close();
	}

	private Vector readStrings() throws IOException
	{
		Vector v = new Vector();
		for (int n = readShort(); n > 0; n--)
			v.addElement(new String(readBytes(readShort()), "UTF-8"));
		return v;
	}

	private int readShort()
	{
		byte[] b = readBytes(2);
		return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
	}

	private byte[] readBytes(int count)
	{
		byte[] b = new byte[count];
		in.read(b, 0, count);
		return b;
	}

	public final int getSymbolCount()
	{
		return symbolCount;
	}

	public final int getSymbolSize()
	{
		return symbolSize;
	}

	public final int getEntryCount()
	{
		return entryCount;
	}

	public final StyleTable[] getStyleTables()
	{
		return styleTables;
	}

	public final FontRecord[] getFonts()
	{
		return fonts;
	}

	public final Vector getArticles()
	{
		return articles;
	}

	public final Vector getReferences()
	{
		return references;
	}
}
