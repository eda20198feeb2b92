/*
 * Holds the English texts for the setup, download and storage-settings screens, keyed by integer
 * ids, on top of the shared texts that the EnglishCommonStrings constructor adds before this body
 * runs. The 13xxx ids are error and cancel messages, the 14xxx ids are download progress and setup
 * prompts, and the 11xxx ids are storage, source and welcome dialog texts. Several entries are
 * fragments: they end or begin mid-sentence, with a trailing space or an open bracket, so that
 * other text can be placed between them when the message is assembled.
 */
package unnamed;

public final class EnglishSetupStrings extends EnglishCommonStrings{
	public EnglishSetupStrings(){
		put(13000, "Download canceled.");
		put(13001, "Cannot free memory for cache.");
		put(14000, "Downloading...");
		put(14001, "Downloading");
		put(14002, "Please wait...");
		put(14003, "Canceling...");
		put(11001, "Yes");
		put(11002, "Skip");
		put(14004, "Initial setup");
		// Ends with "(" and 14007 begins with "K)", so a size value goes between the two. For
		// example, 14005 + "512" + 14007 reads "...dictionary (512K) and work offline?...".
		put(14005, "Initial setup is complete. Do you want to download the entire dictionary (");
		put(14007, "K) and work offline? Offline mode is not\u00a0recommended if your operator network is not 3G. ");
		put(14008, "If you skip this step, the program will download parts of the dictionary when needed. ");
		put(14009, "Warning: The unregistered version is limited to show only words starting with letter 'A'.");
		put(11003, "Offline mode");
		put(13002, "Memory full. ");
		put(13003, "Required access was not granted.");
		put(13004, "Download interrupted. ");
		put(13005, "Initial setup canceled.");
		put(14006, "Welcome! Press Continue to start the initial download and setup of the program.");
		put(13006, "Cannot create HTTP connection. Please try again later.");
		put(13007, "Network error (1). Please try again later.");
		put(13008, "Network error (2). Please try again later.");
		put(11005, "Java Storage");
		put(11006, "Question");
		put(11007, "Changing data storage will result in dictionary download from the Internet. Continue?");
		put(11008, "Settings");
		// Opens a bracket that 11010 closes, so a value such as a path or error detail can be
		// placed between the two.
		put(11009, "Dictionary not found or cannot access dictionary data. Please update your settings. (");
		put(11010, ")");
		put(11011, "Preferred storage");
		put(11012, " (Read Only)");
		put(11013, "Dictionary source");
		put(11014, "File on Card");
		put(11015, "Internet download");
		put(11016, "No dictionaries found in the MSDict directory on your memory card(s).");
		put(11017, "The necessary dictionary files were found on your phone. Press Continue to finish the setup.");
		put(11030, "No dictionaries found in the MSDict directory on your memory card(s). Press Continue to proceed in wireless mode.");
		put(11018, "Dictionary data download is about to begin. Select save location and press Continue to start the download.");
		put(11019, "Memory cards not found. The internal Java storage memory will be used. Press Continue to download the dictionary data.");
		put(11021, "Welcome to the initial setup and installation of MSDict dictionary viewer. The setup will check if memory card is available into your phone and will download the dictionary from the Internet if needed.");
		put(11022, "Note: ");
		put(11023, "To disable warning messages for network and memory card access, please exit MSDict and configure the application settings for Internet access. Make sure that you set read/write of user data to 'Never ask'.");
		put(11024, "On Nokia phones this can be done by selecting the program and then selecting Options/Application access menu.");
		put(11025, "Welcome to the initial setup and installation of MSDict. Press Continue to proceed with the download and setup of the dictionary database.");
	}
}
