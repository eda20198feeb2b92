/*
 * Maps integer ids to strings in a Hashtable. Adding an existing id replaces its text, and looking
 * up an absent id returns null.
 */
package unnamed;

import java.util.Hashtable;

public class StringTable
{
	private Hashtable strings = new Hashtable();
	
	public final void addString(int id, String value)
	{
		strings.put(new Integer(id), value);
	}

	// Some tables add their texts under these two names.
	public final void put(int id, String value)
	{
		addString(id, value);
	}

	public final void addMessage(int id, String value)
	{
		addString(id, value);
	}

	public final String getString(int id)
	{
		return (String) strings.get(new Integer(id));
	}
}
