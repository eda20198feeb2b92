package unnamed;

public class EnglishCommonStrings extends StringTable
{
	/**
	 * Ids group by thousands: 1000s are command labels, 2000s about and registration text, 3000s
	 * errors, 4000s other screens. Add order doesn't matter because lookups go by id.
	 */
	public EnglishCommonStrings()
	{
		put(1000, "Open");
		put(1001, "Back");
		put(1002, "Clear");
		put(1003, "Show");
		put(1004, "Show Word");
		put(1005, "About Application");
		put(1006, "About Dictionary");
		put(1007, "Exit");
		put(1008, "OK");
		put(1009, "Help");
		put(1010, "Continue");
		put(1012, "Cancel");
		put(1011, "Register");

		put(2000, "MSDict Viewer\n");
		put(2001, "Version ");
		put(2002, "This software is based on MSDict Viewer.\nFor more products visit:\nwww.dictsoft.example\n \nCopyright \u00a9 2000-2008\nDictSoft Ltd.");
		put(2003, "Unregistered Version");

		put(2051, "The unregistered version of MSDict is restricted to show only words starting with letter ");
		put(2052, ". Please register to get access to the full dictionary.");

		put(3000, "Error");
		put(3001, "Error, ");
		put(3004, "Invalid key");

		put(3002, " Exception: ");
		put(3003, " Error: ");

		put(4000, "Change Dictionary");
		
		put(4001, "Registration");
		put(4002, "Enter key:");
		put(4003, "Done");
	}
}
