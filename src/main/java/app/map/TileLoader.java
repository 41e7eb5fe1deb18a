package app.map;

class TileLoader implements Runnable {
	final DownloadTask download;

	TileLoader(DownloadTask download) {
		this.download = download;
	}

	@Override
	public void run() {
		// The elevation of the point from the map's elevation store; bytes stays unchanged when no
		// store is available.
		if (download.screen.currentMap.getStore() != null) {
			download.bytes = download.screen.currentMap.getStore().getElevation(
					download.file);
		}
	}
}
