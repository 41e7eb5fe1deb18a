package app.map;

/**
 * Started when a tile download reports its end: it waits until no new progress has come for a
 * second, then takes the loading text off the map screen and lets the next end start a new wait.
 */
class DownloadWaitThread extends Thread {
	final MapScreen owner;

	DownloadWaitThread(MapScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// A download that reports progress again keeps the text up.
			do {
				owner.progressDone = false;
				Thread.sleep(1000);
			} while (!owner.progressDone && owner.progressShown);
		} catch (InterruptedException e) {
			return;
		} finally {
			owner.progressThread = null;
		}
		if (!owner.progressShown) {
			owner.infoPanel.showMessage((String) null, 1);
			owner.repaint();
		}
	}
}
