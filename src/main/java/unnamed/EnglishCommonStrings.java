/*
 * Builds the English table of common interface strings by calling addString once for each entry,
 * keyed by number and grouped by use: command labels from 1000, about and unregistered-version
 * notices from 2000, error texts from 3000, and the dictionary list and registration form from
 * 4000.
 */
package unnamed;

public class EnglishCommonStrings extends StringTable
{
	public EnglishCommonStrings()
	{
		addString(1000, "Open");
		addString(1001, "Back");
		addString(1002, "Clear");
		addString(1003, "Show");
		addString(1004, "Show Word");
		addString(1005, "About Application");
		addString(1006, "About Dictionary");
		addString(1007, "Exit");
		addString(1008, "OK");
		addString(1009, "Help");
		addString(1010, "Continue");
		addString(1012, "Cancel");
		addString(1011, "Register");

		addString(2000, "MSDict Viewer\n");
		addString(2001, "Version ");
		addString(2002, "This software is based on MSDict Viewer.\nFor more products visit:\nwww.dictsoft.example\n \nCopyright \u00a9 2000-2008\nDictSoft Ltd.");
		addString(2003, "Unregistered Version");

		// 2051 ends with a space and 2052 starts with a full stop, so one letter can be placed
		// between them.
		addString(2051, "The unregistered version of MSDict is restricted to show only words starting with letter ");
		addString(2052, ". Please register to get access to the full dictionary.");

		addString(3000, "Error");
		addString(3001, "Error, ");
		addString(3004, "Invalid key");

		// Both carry a space at each end so they can be joined between other texts.
		addString(3002, " Exception: ");
		addString(3003, " Error: ");

		addString(4000, "Change Dictionary");
		
		addString(4001, "Registration");
		addString(4002, "Enter key:");
		addString(4003, "Done");
	}
}
