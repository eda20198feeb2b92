/*
 * Loads a dictionary container from a DictionarySource and answers lookups against it. load reads
 * numbered streams in file order: header, sections, a paged IndexTable and a table of byte
 * replacements, then optional encoding, layout and dictionary-header records. readArticleBytes
 * expands an article page with the replacement pairs, readText decodes an index headword after
 * applying its markup bytes, and findWord locates a word in the index by key comparison. The
 * encoding, encodingId, formatCode and index fields set by load drive every later call, so load
 * must succeed first. Subclasses supply readEntry and getEntrySize, which the initialized branch
 * of findWord uses.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Dictionary
{
	DictionarySource source;
	Header header;
	/**
	 * Taken from the source index in load; it selects the key comparison rules in compareKeys and
	 * compareKeysFlagged.
	 */
	String formatCode;
	/**
	 * One per header.sectionCount, read from streams 1 onward; findSymbol searches only the first.
	 */
	private Section[] sections;
	private IndexTable index;
	/**
	 * BytePair list parsed in load and applied in list order by readArticleBytes.
	 */
	private WordVector replacements;
	/**
	 * encoding and encodingId are always set together in load; they keep these defaults if the
	 * encoding record fails with ClassNotFoundException.
	 */
	private String encoding = "ISO-8859-1";
	private int encodingId = 0;
	/**
	 * True only once the encoding, layout and dictionary-header records have all parsed; it
	 * chooses which branch of findWord runs.
	 */
	private boolean initialized = false;
	private String title = "";
	private String description = "";
	private Vector articles = new Vector();
	private Vector references = new Vector();
	private int symbolCount, symbolSize;
	private FontRecord[] fonts;
	private int startOffset, endOffset;
	private int leftMargin, rightMargin;
	/**
	 * Guards load against running twice; close clears it so the next load reads everything again.
	 */
	private boolean loaded = false;
	private StyleTable[] styleTables;
	private CachedStreamReader outBuffer;
	/**
	 * Set back to null after every read, so each readArticleBytes call opens a new ArticleStream.
	 */
	private ArticleStream cursor;
	private int entryCount;
	/**
	 * Mapping table passed to ByteUtils.mapKeys for format "MDoi" in both comparison methods.
	 */
	private static byte[][] keyTableMd = new byte[][]
	{
		{45, 0},
		{39, 0},
		{43, 0},
		{46, 0},
		{32, 0},
		{95, 0},
		{47, 0},
		{-96, 0}
	};
	/**
	 * First-pass mapping table in compareKeys for codes accepted by isKnownCode.
	 */
	private static byte[][] keyTableA = new byte[][]
	{
		{45, 0},
		{39, 0},
		{43, 0},
		{46, 0},
		{32, 0},
		{95, 0},
		{47, 0},
		{-96, 0},
		{49, 0},
		{50, 0},
		{51, 0},
		{52, 0},
		{53, 0},
		{54, 0},
		{55, 0},
		{56, 0},
		{57, 0},
		{48, 0},
		{38, 97, 110, 100},
		{-100, 111, 101},
		{-93, 108, 58},
		{-33, 115}
	};
	/**
	 * Second-pass table, used by compareKeys only when the keyTableA keys compare equal.
	 */
	private static byte[][] keyTableB = new byte[][]
	{
		{95, 0},
		{39, 0},
		{32, 0},
		{-96, 0},
		{38, 97, 110, 100},
		{-33, 115}
	};
	/**
	 * Only table used for format codes that are neither "MDoi" nor accepted by isKnownCode.
	 */
	private static byte[][] keyTableC = new byte[][]
	{
		{-96, 32}
	};

	public Dictionary()
	{
		new NullHolder();
		new Hashtable();
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getDescription()
	{
		return description;
	}


	public final int getStartOffset()
	{
		return startOffset;
	}

	/**
	 * The fourth number of the dictionary header. In type 2 dictionaries '.', ';' and ',' end a
	 * link item in the articles.
	 */
	public final int getType()
	{
		return startOffset;
	}

	public final int getEndOffset()
	{
		return endOffset;
	}

	public final int getLeftMargin()
	{
		return leftMargin;
	}

	public final int getRightMargin()
	{
		return rightMargin;
	}

	public final int getEntryCount()
	{
		return entryCount;
	}

	public final int getSymbolCount()
	{
		return symbolCount;
	}

	public final int getSymbolSize()
	{
		return symbolSize;
	}

	public final StyleTable[] getStyleTables()
	{
		return styleTables;
	}

	public final Vector getArticles()
	{
		return articles;
	}

	public final Vector getReferences()
	{
		return references;
	}

	public final FontRecord[] getFonts()
	{
		return fonts;
	}

	/**
	 * The old source is reset, with any failure from it ignored, before the new one is stored;
	 * loaded is not cleared here.
	 */
	public final void setSource(DictionarySource src)
	{
		if (source != null)
			try
			{
				source.reset();
			}
			catch (Exception e)
			{
				/* Ignore */
			}
		source = src;
	}

	public final DictionarySource getSource()
	{
		return source;
	}
	/**
	 * Number of the first article record stream, the one right after the replacement table.
	 */
	private int dataOffset;

	/**
	 * findWord calls this once per index page to get a key to compare, and uses getEntrySize as
	 * the column when the final page key matches exactly.
	 */
	public abstract byte[] readEntry(int i);

	public abstract int getEntrySize(int i);

	/**
	 * Stream numbers are counted in one variable from 0, so the order of steps here is the file
	 * layout and reordering any read shifts every later one. Example: 2 sections, 3 index pages, 5
	 * article records and no extra pages give header 0, sections 1 and 2, index 3 to 8,
	 * replacements 9, articles 10 to 14, encoding 15, layout 16 and dictionary header 17. loaded
	 * is set only at the end, so a thrown error leaves the dictionary unloaded.
	 */
	public final void load()
	{
		try
		{
			if (loaded)
				return;
			source.load();
			formatCode = source.getIndex().getValue();
			{
				int index = 0;
				header = new Header();
				ExtendedDataInput sis = source.openStream(0);
				header.read(sis);
				sis.close();
				sections = new Section[header.sectionCount];
				index++;
				for (int i = 0; i < sections.length; i++)
				{
					this.sections[i] = new Section();
					sis = source.openStream(index);
					this.sections[i].read(sis);
					sis.close();
					index++;
				}
				// Each index page takes two streams, so the replacement table follows 2 times
				// indexPageCount streams after the base.
				int indexSize = header.indexPageCount;
				this.index = new IndexTable(this, indexSize);
				this.index.setBase(index);
				index += indexSize * 2;
				replacements = new WordVector();

				// Zero-separated pairs of pattern and replacement bytes
				DataInputStream dis = source.openStream(index);
				byte[] data = new byte[(int)source.getEntryLength(index)];
				dis.readFully(data);
				int offset = 0;
				int temp = 0;
				// A run of nonzero bytes is the pattern, the zeros after it are skipped, the next
				// nonzero run is the replacement, then zeros are skipped again. An empty pattern
				// ends the table. Example: bytes 7, 0, 8, 9, 0 give one pair, first {7} and second
				// {8, 9}, with offset ending at 5.
				do
				{
					int s;
					while (offset < data.length && data[offset] != 0)
						offset++;
					s = offset;
					if (offset == temp)
						break;
					BytePair pair = new BytePair();
					pair.first = new byte[s - temp];
					System.arraycopy(data, temp, pair.first, 0, pair.first.length);
					while (offset < data.length && data[offset] == 0)
						offset++;
					s = offset;
					while (offset < data.length && data[offset] != 0)
						offset++;
					pair.second = new byte[offset - s];
					System.arraycopy(data, s, pair.second, 0, pair.second.length);
					replacements.addElement(pair);
					while (offset < data.length && data[offset] == 0)
						offset++;
					temp = offset;
				} while (offset < data.length);
				dis.close();

				// After this line index points at the last article record stream.
				dataOffset = ++index;
				index = dataOffset + header.articleRecordCount - 1;
				// A second set of index pages follows the articles; rebase moves the table onto
				// them, and one stream is skipped before and after that area.
				if (header.extraCount > 0)
				{
					index++;
					this.index.rebase(index);
					index += this.index.getPageCount();
					index++;
				}
				// Shared by every readArticleBytes call.
				outBuffer = new CachedStreamReader();
				outBuffer.allocate(64000);

				// Stays false if anything below throws, which sends findWord to its fallback
				// branch.
				initialized = false;
				try
				{
					EncodingHeader h2 = new EncodingHeader();
					ExtendedDataInput sis2 = source.openStream(++index);
					h2.read(sis2);
					sis2.close();

					// Read encoding
					switch (h2.getEncoding())
					{
						// Code 1 maps to ISO-8859-5, code 4 to UTF-8 and any other code to
						// ISO-8859-1; encodingId keeps the code for the branches in findWord,
						// readText and decodeText.
						case 1:
							encoding = "ISO-8859-5";
							encodingId = 1;
							break;
						case 4:
							encoding = "UTF-8";
							encodingId = 4;
							break;
						default:
							encoding = "ISO-8859-1";
							encodingId = 0;
							break;
					}

					LayoutRecordParser hp = new LayoutRecordParser();
					CachedStreamReader cstream = new CachedStreamReader();
					// The cache is sized to hold the whole layout stream.
					cstream.allocate((int)source.getEntryLength(++index));
					ArticleStream ais =
					new ArticleStream(source, index, cstream);
					{
						int size = (int)source.getEntryLength(index);
					}
					hp.parse(ais);
					ais.close();
					articles = hp.getArticles();
					references = hp.getReferences();
					symbolCount = hp.getSymbolCount();
					symbolSize = hp.getSymbolSize();
					styleTables =
					hp.getStyleTables();
					{
						entryCount = hp.getEntryCount();
					}
					fonts = hp.getFonts();
					DictionaryHeader dh = new DictionaryHeader();
					sis2 = source.openStream(++index);
					dh.parse(sis2, source.getEntryLength(index), this);
					sis2.close();

					// startOffset also backs getType.
					startOffset = dh.getSize();
					endOffset = dh.getVersion();
					leftMargin = dh.getWordCount();
					rightMargin = dh.getOffset();

					title = dh.getDescription();
					description = dh.getTitle();

					initialized = true;
				}
				catch (Exception e)
				{
					// A missing class leaves the dictionary uninitialized; anything else propagates
					if (e.getClass() != ClassNotFoundException.class)
						throw e;
				}
			}
			loaded = true;
		}
		catch (Throwable t)
		{
			// rethrow lets checked throwables leave load without a throws clause.
			throw rethrow(t);
		}
	}

	/**
	 * Reads at most one page of the record ss.row from byte ss.column, rearranges it around its
	 * first zero, then applies every replacement pair in order, each to the output of the one
	 * before.
	 */
	public final byte[] readArticleBytes(Coordinate ss)
	{
		// Example: pageSize 4096, record length 1000 and column 200 read 800 bytes.
		byte[] data = new byte[(int)Math.min(header.pageSize, source.getEntryLength(ss.row) - ss.column)];
		if (cursor == null || cursor.index != ss.row)
			cursor = new ArticleStream(source, ss.row, outBuffer);
		try
		{
			cursor.seek(ss.column);
			cursor.read(data, 0, data.length);
		}
		finally
		{
			cursor.close();
			cursor = null;
		}
		// tail counts the bytes up to and including the first zero. Bytes from head onward go to
		// the start of buf, then the first tail bytes overwrite it. Example: pageSize 100, 100
		// bytes read, first zero at 9: tail 10, head 90, data[90..99] copied then overwritten by
		// data[0..9], maxSize 10, size 9.
		int tail = ByteUtils.findZero(data) + 1;
		int head = header.pageSize - tail;
		int maxSize = Math.max(data.length - head, tail);
		byte[] buf = new byte[header.pageSize];
		int start = Math.min(head, data.length - 1);
		System.arraycopy(data, start, buf, 0, Math.min(buf.length, data.length - start));
		System.arraycopy(data, 0, buf, 0, Math.min(tail, buf.length));
		Vector replacements = this.replacements;
		int size = maxSize - 1;
		byte[] _out = buf;
		byte[] _in = new byte[header.pageSize];
		boolean replaced = false;
		// Each pass copies unchanged runs and replacement bytes into _in, shifted by change, the
		// net growth so far, then copies the result back into _out. Example: size 5, a one-byte
		// pattern found at 1 and 3, two-byte replacement: change ends at 2 and size becomes 7.
		// Both buffers hold pageSize bytes, so the expanded text must fit in that length or
		// System.arraycopy throws.
		for (int i = 0; i < replacements.size(); i++)
		{
			BytePair p = (BytePair)replacements.elementAt(i);
			int s1 = p.first.length;
			int s2 = p.second.length;
			int offset = 0;
			int change = 0;
			int lastReplace = 0;
			if (s1 == 1)
			{
				byte code = p.first[0];
				while (offset < size)
				{
					if (_out[offset] == code)
					{
						replaced = true;
						System.arraycopy(_out, lastReplace, _in, lastReplace + change, offset - lastReplace);
						System.arraycopy(p.second, 0, _in, offset + change, s2);
						offset += s1;
						change += s2 - s1;
						lastReplace = offset;
					}
					else
						offset++;
				}
				if (replaced)
				{
					System.arraycopy(_out, lastReplace, _in, lastReplace + change, size - lastReplace);
					replaced = false;
					size += change;
					System.arraycopy(_in, 0, _out, 0, size);
				}
			}
			else if (s1 == 2)
			{
				byte code1 = p.first[0];
				byte code2 = p.first[1];
				// Stopping at size - 1 keeps the second byte read in range; a match skips both
				// bytes, so overlapping matches are not counted.
				while (offset < size - 1)
				{
					if (_out[offset] == code1 && _out[offset + 1] == code2)
					{
						replaced = true;
						System.arraycopy(_out, lastReplace, _in, lastReplace + change, offset - lastReplace);
						System.arraycopy(p.second, 0, _in, offset + change, s2);
						offset += s1;
						change += s2 - s1;
						lastReplace = offset;
					}
					else
						offset++;
				}
				if (replaced)
				{
					System.arraycopy(_out, lastReplace, _in, lastReplace + change, size - lastReplace);
					replaced = false;
					size += change;
					System.arraycopy(_in, 0, _out, 0, size);
				}
			}
			else
				// Only one- and two-byte patterns are supported; anything else fails here
				_in[100000] = 0;
		}
		// The result is trimmed to the length left after all replacements.
		byte[] binData = new byte[size];
		System.arraycopy(_out, 0, binData, 0, size);
		data = binData;
		return binData;
	}

	/**
	 * Only source, header, sections and index are dropped; the encoding, titles and layout fields
	 * keep their values until the next load.
	 */
	public final void close()
	{
		source.reset();
		loaded = false;
		index = null;
		sections = null;
		header = null;
	}

	/**
	 * decodeMarkup rewrites the record array in place and writes a zero at its first markup byte,
	 * so the decoded text ends there. For UTF-8, character 160 becomes a space after decoding; for
	 * other encodings, byte -96 becomes 32 before the first zero. Any exception prints a stack
	 * trace and returns null.
	 */
	public final String readText(int row, int col)
	{
		try
		{
			IndexPage ip = index.getPage(row);
			byte[] data = ip.getRecord(col);
			decodeMarkup(data);
			if (encodingId == 4)
			{
				for (int i = 0; i < data.length; i++)
					if (data[i] == 0)
					{
						String s = decodeText(data, 0, i);
						return s.replace((char)160, ' ');
					}
				String s = new String(data, encoding);
				return s.replace((char)160, ' ');
			}
			else
			{
				for (int i = 0; i < data.length; i++)
					switch (data[i])
					{
						case 0:
						{
							String s = decodeText(data, 0, i);
							return s;
						}
						case -96:
							data[i] = 32;
							break;
					}
				return decodeText(data, 0, data.length);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Letters in the listed groups become their group base plus n, cast to a byte; any other byte
	 * comes back unchanged. Example: a 101 with n 1 gives 233, stored as -23.
	 */
	private static byte applyAccent(byte a, int n)
	{
		switch (a)
		{
			case 65:
				return (byte)(n + 192);
			case 67:
				return (byte)(n + 199);
			case 69:
				return (byte)(n + 200);
			case 73:
				return (byte)(n + 204);
			case 78:
				return (byte)(n + 209);
			case 79:
				return (byte)(n + 210);
			case 85:
				return (byte)(n + 217);
			case 89:
				return (byte)(n + 221);
			case 97:
				return (byte)(n + 224);
			case 99:
				return (byte)(n + 231);
			case 101:
				return (byte)(n + 232);
			case 105:
				return (byte)(n + 236);
			case 110:
				return (byte)(n + 241);
			case 111:
				return (byte)(n + 242);
			case 115:
				return (byte)(n + 223);
			case 117:
				return (byte)(n + 249);
			case 121:
				return (byte)(n + 253);
			default:
				return a;
		}
	}

	/**
	 * s is the first byte from 0 to 30; bytes from s up to the next zero are markup codes. Code 1
	 * upper-cases the whole key, code 2 the first byte, code 3 the whole key but the byte before
	 * s.
	 */
	private void decodeMarkup(byte[] data)
	{
		int i = 0;
		while ((i < data.length) && ((data[i] < 0) || (data[i] > 30)))
			i++;
		int s = i;
		while ((i < data.length) && (data[i] != 0))
		{
			switch (data[i])
			{
				case 1:
					ByteUtils.upperCaseKey(data);
					break;
				case 2:
					data[0] = ByteUtils.toUpperCase(data[0]);
					break;
				case 3:
					ByteUtils.upperCaseKey(data);
					data[s - 1] = ByteUtils.toLowerCase(data[s - 1]);
					break;
				case 6:
				{
					for (int j = i + 1; j < data.length && data[j] != 0; j++)
					{
						// Each accent byte packs a 1-based position in its upper five bits and an
						// accent number in the low three. Example: 17 gives k 1 and n 2, so accent
						// 1 is applied to data[1].
						int n = data[j] & 0xFF;
						int k = n & 0x7;
						n = n & ~0x7;
						n >>= 3;
						byte c = applyAccent(data[n - 1], k);
						data[n - 1] = c;
						i++;
					}
					break;
				}
				case 4:
				{
					// Code 4 bytes are 1-based positions to upper-case; a 46 after one ends the
					// positions, and the bytes after it are accent bytes read as for code 6.
					int j = i + 1;
					while (j < data.length && data[j] != 0)
					{
						data[data[j] - 1] = ByteUtils.toUpperCase(data[data[j] - 1]);
						j++;
						if (j < data.length && data[j] == 46) 
						{ 

							data[i] = 0;
							i = j;
				 
							for (j++; j < data.length && data[j] != 0; j++)
							{
								int n = data[j] & 0xFF;
								int k = n & 0x7;
								n = n & ~0x7;
								n >>= 3;
								byte c = applyAccent(data[n - 1], k);
								data[n - 1] = c;
								i++;
							}
							break;
						}
						i++;
					}
					break;
				}
			}
			i++;
		}
		// With no markup byte, s equals the length and nothing is written.
		if (s < data.length)
			data[s] = 0;
	}

	public final Coordinate getPosition(int row, int col)
	{
		IndexPage ip = index.getPage(row);
		Coordinate pos = ip.getCoordinate(col);
		return pos;
	}

	/**
	 * When initialized, pages are compared by readEntry and slots by compareKeysFlagged; otherwise
	 * compareKeys is used. Both branches search the page before the first one whose key sorts
	 * after the word, skip slots whose coordinate isZero, and step back to the earliest equal key.
	 */
	public final PositionResult findWord(String s, boolean icase)
	{
		if (initialized)
		{
			byte[] bw = null;
			// Printable ASCII is kept, four symbols map to fixed bytes, code points 1025 to 1119
			// except 1037, 1104 and 1117 shift down by 864, and anything else becomes 63. Example:
			// 1040 gives 176.
			if (encodingId == 1)
			{
				int size = s.length();
				bw = new byte[size];
				for (int i = 0; i < size; i++)
				{
					char ch = s.charAt(i);
					if ((ch >= ' ') && (ch <= '~'))
						bw[i] = (byte)ch;
					else if (ch == (char)160)
						bw[i] = -96;
					else if (ch == (char)173)
						bw[i] = -83;
					else if (ch == (char)8470)
						bw[i] = -16;
					else if (ch == (char)167)
						bw[i] = -3;
					else if (((ch >= (char)1025) && (ch <= (char)1036)) || ((ch >= (char)1038) && (ch <= (char)1103)) || ((ch >= (char)1105) && (ch <= (char)1116)) || ((ch >= (char)1118) && (ch <= (char)1119)))
						bw[i] = (byte)(ch - 1024 + 160);
					else
						bw[i] = 63;
				}
			}
			else
				try
				{
					bw = s.getBytes(encoding);
				}
				catch (UnsupportedEncodingException e)
				{
					throw rethrow(e);
				}
			int pos = 0;
			int diff = -1;
			PositionResult result = new PositionResult();
			result.found = false;
			result.row = 0;
			result.column = 0;
			int i;
			// compareKeysFlagged runs decodeMarkup on both arrays, so bw and each page key are
			// changed in place. The loop only breaks on a page key after the word, so a diff of 0
			// here means the last page key matched.
			for (i = 0; i < index.getPageCount(); i++)
			{
				byte[] triplet = readEntry(i);
				pos = getEntrySize(i);
				if ((diff = compareKeysFlagged(triplet, bw, icase)) > 0)
					break;
			}
			// The word sorts before the first page key: (0, 0), not found.
			if (i == 0)
			{
				result.row = 0;
				result.column = 0;
				result.found = false;
			}
			else
			{
				if (diff > 0 || (i == index.getPageCount()))
					i--;
				IndexPage ip = index.getPage(i);


				Coordinate pos1;
				int i2;
				// Binary search between the first and last nonzero slots, j1 and i2; the midpoint
				// is moved down, then up, to a nonzero slot.
				if (diff != 0)
				{
					i2 = ip.getCount() - 1;
					Coordinate c2 = ip.getCoordinate(i2);
					while (c2.isZero())
					{
						i2--;
						c2 = index.getPage(i).getCoordinate(i2);
					}
					int j1 = 0;
					Coordinate c1 = ip.getCoordinate(0);
					while (c1.isZero())
					{
						j1++;
						c1 = ip.getCoordinate(j1);
					}
					while (true)
					{
						int j = (j1 + i2) / 2;
						Coordinate c3 = ip.getCoordinate(j);
						while (c3.isZero() && (j > j1))
						{
							j--;
							c3 = ip.getCoordinate(j);
						}
						Coordinate c4 = ip.getCoordinate(j);
						while (c4.isZero() && (j < i2 - 1))
						{
							j++;
							c4 = ip.getCoordinate(j);
						}
						// No nonzero slot near the midpoint: the next nonzero slot after j is
						// returned as not found.
						if (c4.isZero())
						{
							do
							{
								j++;
								pos1 = ip.getCoordinate(j);
							} while (pos1.isZero());
							result.row = ip.getRow();
							result.column = j;
							result.found = false;
							return result;
						}
						else
						{
							diff = compareKeysFlagged(bw, ip.getRecord(j), icase);
							if (diff == 0)
							{
								i2 = j;
								break;
							}
							if (diff > 0)
							{
								j1 = j + 1;
								pos1 = ip.getCoordinate(j1);
								while (pos1.isZero())
								{
									j1++;
									pos1 = ip.getCoordinate(j1);
								}
								if (j1 == i2)
									diff = compareKeysFlagged(bw, ip.getRecord(j1), icase);
							}
							else
								i2 = j;
						}
						if (j1 >= i2)
							break;
					}
					result.row = ip.getRow();
					result.column = i2;
					// If the word sorts after the slot's record, nextPosition moves to the next
					// nonzero slot, possibly on the next page.
					if (diff != 0)
					{
						result.found = false;
						// Past the page's last headword: the first headword of the next page, if any.
						int[] next = {result.row, i2};
						if ((diff > 0) && nextPosition(next))
						{
							result.row = next[0];
							result.column = next[1];
						}
						return result;
					}
				}
				else
					i2 = pos;
				// Walks backward across pages, skipping zero slots, and returns at the first
				// differing key with result still on the earliest equal entry; reaching (0, 0)
				// also returns found.
				int ii = ip.getRow();
				int jj = i2;
				// Step back over preceding entries with the same key
				while (true)
				{
					result.row = ii;
					result.column = jj;
					while (true)
					{
						if ((ii == 0) && (jj == 0))
						{
							result.found = true;
							return result;
						}
						if (jj == 0)
						{
							ii--;
							ip = index.getPage(ii);
							jj = ip.getRecordCount() - 1;
						}
						else
							jj--;
						byte[] key = ip.getRecord(jj);
						Coordinate c = ip.getCoordinate(jj);
						if (c.isZero())
							continue;
						diff = compareKeysFlagged(key, bw, icase);
						if (diff == 0)
						{
							break;
						}
						result.found = true;
						return result;
					}
				}
			}
			return result;
		}
		else
		{
			ModelHolder holder = new ModelHolder(this, null);
			PositionResult result = new PositionResult();
			Coordinate coord;
			IndexPage ip;
			byte[] record;
			int page = 0;
			int mid;
			Coordinate pos1;
			byte[] word;
			try
			{
				word = s.getBytes(encoding);
			}
			catch (UnsupportedEncodingException e)
			{
				throw rethrow(e);
			}
  
			// For a known format code each space byte 32 in the word becomes -96.
			if (holder.model.isKnownCode(holder.model.formatCode))
			{
				for (int i = 0; i < word.length; i++)
				if (word[i] == 32)
				word[i] = -96;
			}
			result.found = false;
			result.row = 0;
			result.column = 0;
			int start = 0;
			// Each page is tested by the record of its first nonzero slot; start keeps that slot
			// for the page where the scan stopped.
			for (page = 0; page < index.getPageCount(); page++)
			{
				start = 0;
				coord = index.getPage(page).getCoordinate(0);
				while (coord.isZero())
				coord = index.getPage(page).getCoordinate(++start);
				record = index.getPage(page).getRecord(start);

				if (compareKeys(record, word) > 0)
				break;
			}

			// The word sorts before the first page: the first nonzero slot of page 0, not found.
			if (page == 0)
			{
				coord = index.getPage(page).getCoordinate(result.column);
				while (coord.isZero())
				coord = index.getPage(page).getCoordinate(++result.column);
				result.found = false;
				return result;
			}

			ip = index.getPage(page - 1);

			byte[] key, first, second;
			int s1 = start;

			int s2 = ip.getCount() - 1;



			do
			{
				mid = (s1 + s2) / 2;
				Coordinate lowCoord = ip.getCoordinate(mid);
				while (lowCoord.isZero() && mid > s1)
				{
					lowCoord = ip.getCoordinate(--mid);
				}
				Coordinate highCoord = ip.getCoordinate(mid);
				while (highCoord.isZero() && mid < s2 - 1)
				{
					highCoord = ip.getCoordinate(++mid);
				}
				if (highCoord.isZero())
				{
					do
					{
						pos1 = ip.getCoordinate(++mid);
					} while (pos1.isZero());
					result.row = ip.getRow();
					result.column = mid;
					result.found = false;

					break;
				}
				int cmp = compareKeys(word, ip.getRecord(mid));
				if (cmp == 0)
				{
					s2 = mid;
					result.found = true;
				}
				else
				{
					if (cmp > 0)
					{
						s1 = mid + 1;
						pos1 = ip.getCoordinate(s1);
						while (pos1.isZero() && s1 < s2)
						{
							pos1 = ip.getCoordinate(++s1);
						}
					}
					else
					s2 = mid;
				}
				// Once the keys match or the range closes, s2 moves back while the page's last key
				// equals the previous record, then forward to a nonzero slot.
				if (cmp == 0 || s1 >= s2)
				{
					ip.getRecord(s2);
					while (s2 > 0)
					{


						key = ip.getLastKey();


						second = ip.getRecord(s2 - 1);

						first = ip.getRecord(s2);

						int diff = compareKeys(key, second);
						if (diff != 0)
						{
							break;
						}
						s2--;
					}
					pos1 = ip.getCoordinate(s2);




					while (pos1.isZero())
					{
						s2++;
						pos1 = ip.getCoordinate(s2);
					}

					int sss = word.length;


					// The match also counts as found when the page text has "(1)" starting at the
					// word's length, counted in characters.
					if (ip.getText().length() >= sss+3
					&& "(1)".equals(new String(ip.getText()).substring(sss, sss+3)))
					{
						result.found = true;
					}

					if (!result.found)
					{
						if (compareKeys(word, ip.getLastKey()) == 0)
						{
							result.found = true;
							result.row = ip.getRow();
							result.column = s2;
							break;
						}


						result.found = false;
						result.row = ip.getRow();
						result.column = s2;
						break;
					}
					int ii = ip.getRow();
					int jj = s2;

					// Walks backward while the records still equal the word, leaving result on the
					// earliest equal entry.
					do
					{
						result.row = ii;
						result.column = jj;
						if ((ii == 0) && (jj == 0))
						{
							break;
						}
						if (jj == 0)
						{
							ii--;
							ip = index.getPage(ii);
							jj = ip.getRecordCount() - 1;
						}
						else
						jj--;
					}
					while (compareKeys(ip.getRecord(jj), word) == 0);
					break;
				}
			}
			while (true);
			return result;
		}
	}

	public final String getName()
	{
		return source.getIndex().getName();
	}

	/**
	 * Linear search of the first section's headers by headerSize; null when none matches.
	 */
	public final Metadata findSymbol(char n)
	{
		for (int i = 0; i < sections[0].headers.length; i++)
		{
			if (sections[0].headers[i].headerSize == n)
				return sections[0].headers[i];
		}
		return null;
	}

	/**
	 * For "MDoi", keys come from fillKey, or from keyTableMd upper-cased when fillKey leaves the
	 * first byte 0; a tie is broken by comparing the plain keyTableMd keys. The flag b is used
	 * only by compareFull for other codes.
	 */
	private int compareKeysFlagged(byte[] w1, byte[] w2, boolean b)
	{
		byte[][] kt = keyTableMd;
		decodeMarkup(w1);
		decodeMarkup(w2);
		if ("MDoi".equals(formatCode))
		{
			ByteUtils.normalize(w1);
			ByteUtils.normalize(w2);
			byte[] key1 = new byte[128];
			byte[] key2 = new byte[128];
			ByteUtils.fillKey(w1, key1);
			ByteUtils.fillKey(w2, key2);
			if (key1[0] == 0)
			{
				ByteUtils.mapKeys(w1, key1, kt);
				ByteUtils.upperCaseKey(key1);
			}
			if (key2[0] == 0)
			{
				ByteUtils.mapKeys(w2, key2, kt);
				ByteUtils.upperCaseKey(key2);
			}
			int ret = ByteUtils.compare(key1, key2);
			if (ret != 0)
				return ret;
			ByteUtils.mapKeys(w1, key1, kt);
			ByteUtils.mapKeys(w2, key2, kt);
			return ByteUtils.compare(key1, key2);
		}
		else
			return ByteUtils.compareFull(w1, w2, b, this);
	}

	/**
	 * A separator has 3 or 4 bytes before its terminating zero, byte 44 second, the same first and
	 * last byte and, for 4 bytes, a space or -96 third.
	 */
	private static boolean isSeparator(byte[] key)
	{
		int length = ByteUtils.findZero(key);
		if (length == 3 && key[0] == key[2] && key[1] == 44)
			return true;
		if (length == 4 && key[0] == key[3] && key[1] == 44 && (key[2] == 32 || key[2] == -96))
			return true;
		return false;
	}

	/**
	 * Unlike compareKeysFlagged, only the "MDoi" branch runs decodeMarkup. Known codes use 64-byte
	 * keyTableA keys, with keyTableB breaking ties; other codes use a single keyTableC pass.
	 */
	private int compareKeys(byte[] w1, byte[] w2)
	{
		byte[][] kt = null;
		if ("MDoi".equals(formatCode))
		{
			kt = keyTableMd;
			decodeMarkup(w1);
			decodeMarkup(w2);
			ByteUtils.normalize(w1);
			ByteUtils.normalize(w2);
			byte[] key1 = new byte[128];
			byte[] key2 = new byte[128];
			ByteUtils.fillKey(w1, key1);
			ByteUtils.fillKey(w2, key2);
			if (key1[0] == 0)
			{
				ByteUtils.mapKeys(w1, key1, kt);
				ByteUtils.upperCaseKey(key1);
			}
			if (key2[0] == 0)
			{
				ByteUtils.mapKeys(w2, key2, kt);
				ByteUtils.upperCaseKey(key2);
			}
			int ret = ByteUtils.compare(key1, key2);
			if (ret != 0)
				return ret;
			ByteUtils.mapKeys(w1, key1, kt);
			ByteUtils.mapKeys(w2, key2, kt);
			return ByteUtils.compare(key1, key2);
		}
		else if (isKnownCode(formatCode))
		{
			kt = keyTableA;
			byte[] key1 = new byte[64];
			byte[] key2 = new byte[64];
			ByteUtils.mapKeys(w1, key1, kt);
			ByteUtils.mapKeys(w2, key2, kt);

			// With equal first bytes, a separator sorts before any key of two or more bytes and
			// ties with a one-byte key.
			if (key1[0] == key2[0])
			{
				if (isSeparator(key1))
				{
					if (key2.length >= 2 && key2[1] != 0)
						return -1;
					else
						return 0;
				}
				else if (isSeparator(key2))
				{
					if (key1.length >= 2 && key1[1] != 0)
						return 1;
					else
						return 0;
				}
			}

			int ret = ByteUtils.compare(key1, key2);
			if (ret != 0)
				return ret;
			kt = keyTableB;
			ByteUtils.mapKeys(w1, key1, kt);
			ByteUtils.mapKeys(w2, key2, kt);
			return ByteUtils.compare(key1, key2);
		}
		else
		{
			kt = keyTableC;
			byte[] key1 = new byte[64];
			byte[] key2 = new byte[64];
			ByteUtils.mapKeys(w1, key1, kt);
			ByteUtils.mapKeys(w2, key2, kt);
			return ByteUtils.compare(key1, key2);
		}
	}

	/**
	 * The ranges use String.compareTo and are inclusive, so "XE0C" and even "XE0B1" fall in the
	 * first range, while "XE0Z" does not. A null code throws NullPointerException.
	 */
	public final boolean isKnownCode(String code)
	{
		boolean is = "XE0A".compareTo(code) <= 0 && "XE0M".compareTo(code) >= 0 || "MDXa".equals(code) || "XL02".compareTo(code) <= 0 && "XL09".compareTo(code) >= 0 || "XL10".compareTo(code) <= 0 && "XL16".compareTo(code) >= 0 || "MDop".equals(code) || "MDom".equals(code) || "MDob".equals(code) || "MDoi".equals(code) || "MDom".equals(code) || "MDIe".equals(code) || "MDEi".equals(code) || "MDSe".equals(code) || "MDEs".equals(code);

		return is || "MDGe".equals(code) || "MDEg".equals(code) || "MDFe".equals(code) || "MDEf".equals(code) || "MDce".equals(code) || "MCse".equals(code) || "MCes".equals(code) || "MCge".equals(code) || "MCeg".equals(code) || "MCfe".equals(code) || "MCef".equals(code);
	}

	/**
	 * Steps back one slot, crossing to the last slot of the previous page, and skips
	 * zero-coordinate slots; pos changes only when true is returned.
	 */
	public final boolean previousPosition(int[] pos)
	{
		int r = pos[0];
		int c = pos[1];
		if (c == 0)
		{
			if (r == 0)
				return false;
			r--;
			c = index.getEntryCount(r) - 1;
		}
		else
			c--;
		while (r >= 0 && c >= 0)
		{
			if (!index.getPage(r).getCoordinate(c).isZero())
			{
				pos[0] = r;
				pos[1] = c;
				return true;
			}
			if (c == 0)
			{
				if (r == 0)
					return false;
				r--;
				c = index.getEntryCount(r) - 1;
			}
			else
				c--;
		}
		return false;
	}

	/**
	 * Steps forward one slot, crossing pages and skipping zero slots; pos is left unchanged when
	 * false is returned.
	 */
	public final boolean nextPosition(int[] pos)
	{
		int r = pos[0];
		int c = pos[1];
		int pages = index.getPageCount();
		int entries = index.getEntryCount(r);
		if (++c == entries)
		{
			r++;
			c = 0;
			entries = index.getEntryCount(r);
		}
		while (r < pages && c < entries)
		{
			if (!index.getPage(r).getCoordinate(c).isZero())
			{
				pos[0] = r;
				pos[1] = c;
				return true;
			}
			if (++c == entries)
			{
				r++;
				c = 0;
				entries = index.getEntryCount(r);
			}
		}
		return false;
	}

	/**
	 * Same walk as nextPosition, except the starting slot itself is tested first.
	 */
	public final boolean firstPositionFrom(int[] pos)
	{
		IndexPage ip;
		int r = pos[0];
		int c = pos[1];
		int pages = index.getPageCount();
		int entries = index.getEntryCount(r);
		while (r < pages && c < entries)
		{
			ip = index.getPage(r);
			if (!ip.getCoordinate(c).isZero())
			{
				pos[0] = r;
				pos[1] = c;
				return true;
			}
			if (++c == entries)
			{
				r++;
				c = 0;
				entries = index.getEntryCount(r);
			}
		}
		return false;
	}

	public final String toText(byte[] data)
	{
		return decodeText(data, 0, data.length);
	}

	/**
	 * For id 1, non-negative bytes are kept, four bytes map to fixed symbols and the rest become
	 * (b & 0xFF) + 864; for example, -80 gives 1040. This path reads from index 0 whatever offset
	 * is given; both callers pass 0.
	 */
	private String decodeText(byte[] bytes, int offset, int size)
	{
		String text = null;
		if (encodingId == 1)
		{
			char[] buf = new char[size];
			for (int i = 0; i < buf.length; i++)
			{
				int b = bytes[i];
				if (b >= 0)
					buf[i] = (char)b;
				else if (b == -96)
					buf[i] = (char)160;
				else if (b == -83)
					buf[i] = (char)173;
				else if (b == -16)
					buf[i] = (char)8470;
				else if (b == -3)
					buf[i] = (char)167;
				else
					buf[i] = (char)((char)(b & 0xFF) + 1024 - 160);
			}
			text = new String(buf);
		}
		else
			try
			{
				text = new String(bytes, offset, size, encoding);
			}
			catch (UnsupportedEncodingException e)
			{
				throw rethrow(e);
			}
		return text;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast leaves the throwable unchanged; the RuntimeException return type lets
		// callers write throw rethrow(t) so the compiler sees the path end.
		throw (T)thrown;
	}
}
