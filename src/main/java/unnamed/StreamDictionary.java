package unnamed;

/**
 * A dictionary fetched block by block from url; start() caches the blocks in record stores.
 */
public class StreamDictionary extends SegmentedDownload {
	private String url;
	private int[] sizes;
	private byte[] levels;

	public StreamDictionary(String name, String url, int[] sizes, byte[] levels) {
		super(name);
		this.url = url;
		this.sizes = sizes;
		this.levels = levels;
	}

	public final int[] getBlockSizes() {
		return sizes;
	}

	public final String getUrl() {
		return url;
	}

	public final byte[] getLevels() {
		return levels;
	}
}
