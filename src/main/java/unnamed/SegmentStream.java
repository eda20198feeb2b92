package unnamed;

import java.io.InputStream;

/**
 * One block of a downloaded dictionary, read through the cache registered for its source; a block
 * not cached yet is fetched first.
 */
public final class SegmentStream extends BlockReader {
	private SegmentedDownload source;

	public SegmentStream(SegmentedDownload source, int blockIndex, int size) {
		super(blockIndex, size, source.getName());
		this.source = source;
	}

	public final InputStream getStream() {
		return SettingsStore.openStream(source, index);
	}

	public final InputStream getData() {
		return getStream();
	}
}
