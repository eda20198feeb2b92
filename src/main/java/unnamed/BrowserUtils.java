package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.rms.RecordStore;

/**
 * Lists the phone's storage for the storage screen: the Java storage first, then every card root
 * with its free space and the profile's dictionary files found in its card folder.
 */
public final class BrowserUtils {
	private static BrowserUtils instance;
	private ProfileStore profile;

	/**
	 * False while getRoots runs; the storage screen ignores keys meanwhile.
	 */
	public boolean navigationEnabled = true;

	private BrowserUtils() {
	}

	public static BrowserUtils getInstance(ProfileStore profile) {
		if (instance == null)
			instance = new BrowserUtils();
		instance.profile = profile;
		return instance;
	}

	public static boolean isSupported() {
		return System.getProperty("microedition.io.file.FileConnection.version") != null;
	}

	public static boolean hasMemoryCard() {
		try {
			return isSupported() && FileSystemRegistry.listRoots().hasMoreElements();
		}
		catch (Exception e) {
			return false;
		}
	}

	public static String getSeparator() {
		return "/";
	}

	public static String formatSize(long size) {
		return " (" + (size / 1024) + "K)";
	}

	/**
	 * Keeps letters and digits only, so the name can stand in a file name and a URL.
	 */
	public static String encodeName(String name) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				b.append(c);
		}
		return b.toString();
	}

	/**
	 * Keeps the digits: "1.0" gives "10".
	 */
	public static String encodeVersion(String version) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < version.length(); i++) {
			char c = version.charAt(i);
			if (c >= '0' && c <= '9')
				b.append(c);
		}
		return b.toString();
	}

	public final Vector getRoots(AppMidlet midlet) {
		navigationEnabled = false;
		Vector roots = new Vector();
		DirEntry java = new DirEntry(LanguageFactory.getString(11005), "");
		try {
			RecordStore rs = RecordStore.openRecordStore("MSDICTCS", true);
			java.freeSpace = rs.getSizeAvailable();
			rs.closeRecordStore();
		}
		catch (Exception e) {
		}
		roots.addElement(java);
		try {
			if (isSupported()) {
				Enumeration en = FileSystemRegistry.listRoots();
				while (en.hasMoreElements()) {
					String root = (String)en.nextElement();
					roots.addElement(scan(root));
				}
			}
		}
		catch (Exception e) {
		}
		navigationEnabled = true;
		return roots;
	}

	/**
	 * Whether the card folder under root holds the file.
	 */
	public static boolean hasFile(String root, String fileName) throws IOException {
		FileConnection fc = (FileConnection)Connector.open("file:///" + root + FileDictionary.FOLDER + getSeparator() + fileName, Connector.READ);
		try {
			return fc.exists();
		}
		finally {
			fc.close();
		}
	}

	/**
	 * A root that cannot be opened or written is marked missing.
	 */
	private DirEntry scan(String root) {
		DirEntry entry = new DirEntry(root, root);
		try {
			FileConnection fc = (FileConnection)Connector.open("file:///" + root, Connector.READ);
			try {
				entry.freeSpace = fc.availableSize();
				entry.missing = !fc.canWrite();
			}
			finally {
				fc.close();
			}
			for (int i = 0; profile != null && i < profile.getEntryCount(); i++) {
				ResourceEntry re = (ResourceEntry)profile.getResource(i);
				if (hasFile(root, re.fileName))
					entry.resources.addElement(re);
			}
		}
		catch (Exception e) {
			entry.missing = true;
		}
		return entry;
	}
}
