package unnamed;

/**
 * A dictionary fetched block by block, whose blocks are kept as files in the card folder under
 * directory (FileCache).
 */
public final class DownloadDictionary extends StreamDictionary {
	public String directory;

	public DownloadDictionary(String name, String url, int[] sizes, byte[] levels, String directory) {
		super(name, url, sizes, levels);
		this.directory = directory;
	}
}
