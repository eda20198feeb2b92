package unnamed;

import java.util.Vector;

/**
 * One drive of the storage screen: element 0 is the phone's own storage, the others are card roots.
 */
public final class DirEntry {
	public String name;
	public String path;
	public boolean missing;
	public long freeSpace;
	/**
	 * The profile's ResourceEntry objects whose file is in this drive's card folder.
	 */
	public Vector resources = new Vector();

	public DirEntry(String name, String path) {
		this.name = name;
		this.path = path;
	}
}
