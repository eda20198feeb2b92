package unnamed;

import javax.microedition.io.file.FileSystemListener;

/**
 * Reloads the storage screen's drive list when a card is inserted or removed.
 */
public final class FileSystemEventHandler implements FileSystemListener {
	private BrowserCanvas canvas;

	public FileSystemEventHandler(BrowserCanvas canvas, Object unused) {
		this.canvas = canvas;
	}

	public final void rootChanged(int state, String rootName) {
		canvas.load();
	}
}
