package unnamed;

/**
 * Fetches the profile off the UI thread.
 */
public final class LoadThread extends Thread {
	private BrowserCanvas canvas;

	public LoadThread(BrowserCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		canvas.downloadProfile();
	}
}
