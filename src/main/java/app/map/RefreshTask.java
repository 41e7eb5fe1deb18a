/*
 * Notifies the screen's tracking listener and refreshes its last position, skipping whichever is
 * null.
 */
package app.map;

class RefreshTask implements Runnable {
	final MapScreen owner;

	RefreshTask(MapScreen screen) {
		owner = screen;
	}

	@Override
	public void run() {
		if (owner.trackingListener != null) {
			owner.trackingListener.kfmz();
		}
		if (owner.lastPosition != null) {
			owner.lastPosition.refresh();
		}
	}
}
