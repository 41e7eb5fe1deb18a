package app.map;

class TileLoader implements Runnable {
	final DownloadTask download;

	TileLoader(DownloadTask download) {
		this.download = download;
	}

	@Override
	public void run() {
		// bytes stays unchanged when no store is available.
		if (download.screen.gestureHandler.getStore() != null) {
			download.bytes = download.screen.gestureHandler.getStore().readBytes(
					download.file);
		}
	}
}
