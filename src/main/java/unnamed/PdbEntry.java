/*
 * getData opens the resource /midp/<name>/<name><index>.pdb on each call and returns null when it
 * is missing.
 */
package unnamed;

import java.io.InputStream;

public final class PdbEntry extends BlockReader
{
	public PdbEntry(int index, long length, String sourceName)
	{
		super(index, length, sourceName);
	}

	public final InputStream getData()
	{
		InputStream stream = getClass().getResourceAsStream(new StringBuffer("/midp/").append(name).append("/").append(name).append(index).append(".pdb").toString());

		return stream;
	}
}
