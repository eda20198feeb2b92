/*
 * Parses a dictionary header block. It skips 8 characters, then decodes the rest as
 * newline-separated text: four integer lines, one ignored line, a title line, and a description
 * made of everything after the title. Finally, each two-character backslash-n sequence in the
 * title and description becomes a real newline.
 */
package unnamed;

import java.io.IOException;

public final class DictionaryHeader
{
	private int version;
	private int wordCount;
	private int offset;
	private int size;
	private String title;
	private String description;

	public final void parse(ExtendedDataInput in, long blockLength, Dictionary dictionary) throws IOException
	{
		in.readString(8);
		// The text length is the block length minus the 8 skipped characters.
		final String text = in.readDecodedString((int) blockLength - 8, dictionary);
		final int textLen = text.length();
		int compString = 0;
		int state = 0;
		for (int c = 0; c < textLen; c++)
			if (text.charAt(c) == '\n')
			{
				// Each integer drops the character just before its newline, so a "12\r\n" line
				// parses as 12.
				if (state == 0)
					version = Integer.parseInt(text.substring(compString, c - 1));
				else if (state == 1)
					wordCount = Integer.parseInt(text.substring(compString, c - 1));
				else if (state == 2)
					offset = Integer.parseInt(text.substring(compString, c - 1));
				else if (state == 3)
					size = Integer.parseInt(text.substring(compString, c - 1));
				else if (state == 4)
				{
					// the fifth line is not used
				} 
				else if (state == 5)
				{
					// The description takes all remaining text, newlines included, and parsing
					// stops here. The text needs at least six newlines; otherwise title stays
					// null.
					title = text.substring(compString, c);
					description = text.substring(c + 1, textLen);
					break;
				} 
				compString = c + 1;
				state++;
			}

		// Rebuilds the title, replacing each backslash followed by n with a newline. For example,
		// "A\nB" written with a literal backslash becomes two lines, "A" and "B".
		String dstString = "";
		int dstPos = 0;
		for (int c = 1; c < title.length(); c++)
			if ((title.charAt(c - 1) == '\\') && (title.charAt(c) == 'n'))
			{
				dstString = new StringBuffer(String.valueOf(dstString)).append(title.substring(dstPos, c - 1)).append('\n').toString();
				dstPos = c + 1;
			} 
		title = new StringBuffer(String.valueOf(dstString)).append(title.substring(dstPos, title.length())).toString();

		dstString = "";
		dstPos = 0;
		for (int c = 1; c < description.length(); c++)
			if ((description.charAt(c - 1) == '\\') && (description.charAt(c) == 'n'))
			{
				dstString = new StringBuffer(String.valueOf(dstString)).append(description.substring(dstPos, c - 1)).append('\n').toString();
				dstPos = c + 1;
			} 
		description = new StringBuffer(String.valueOf(dstString)).append(description.substring(dstPos, description.length())).toString();
	}

	public final int getVersion()
	{
		return version;
	}

	public final int getWordCount()
	{
		return wordCount;
	}

	public final int getOffset()
	{
		return offset;
	}

	public final int getSize()
	{
		return size;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getDescription()
	{
		return description;
	}
}
