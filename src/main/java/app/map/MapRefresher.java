/*
 * On run, makes sure the owner has an elevation profile view and a display list, creating each on
 * first use, passes the track to the view, refreshes the list, then calls kfmz on the view.
 */
package app.map;

import fendelor.track.ElevationProfileView;
import app.stats.StatsManager;
import fendelor.kce.settings.DisplayList;
import fendelor.track.Track;

class MapRefresher implements Runnable {
	
	final MapScreen owner;
	final Track task;
	
	MapRefresher(MapScreen owner, Track task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run() {
		if (owner.trackingListener == null) {
			owner.trackingListener = new ElevationProfileView();
		}
		owner.trackingListener.setPendingTrack(task);
		
		if (owner.lastPosition == null) {
			owner.lastPosition = new DisplayList(StatsManager.getInstance());
		}
		owner.lastPosition.refresh();
		owner.trackingListener.kfmz();
	}
}
