package fendelor.coord;

import javax.microedition.location.LocationImpl;

/**
 * Turns one location from the device into a fix on the executor thread, so the location
 * callback returns at once: the fix becomes the tracker's last solution and goes through the
 * altitude handling to the listeners. Locations the tracker rejects are dropped.
 */
class LoadableObject implements Runnable {
	final LocationTracker tracker;
	final LocationImpl location;

	LoadableObject(LocationTracker tracker, LocationImpl location) {
		this.tracker = tracker;
		this.location = location;
	}

	@Override
	public void run() {
		GpsFix fix = tracker.convertLocation(location);
		if (fix == null) {
			return;
		}
		tracker.lastSolution = fix;
		tracker.onFix(fix);
		tracker.dispatchFix(fix);
	}
}
