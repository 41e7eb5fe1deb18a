package fendelor.track;

import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.ui.AppController;

/**
 * Posts a route lookup result. On success the editor takes the route's file name without extension. On failure
 * it shows the track settings form again (when made) and calls MapRegistry.dispatchEvent(1, route).
 */
class RouteResultTask implements Runnable {
	final TrackManagementDialog owner;
	final boolean success;
	final Track route;
	
	RouteResultTask(TrackManagementDialog owner, boolean success, Track route) {
		this.owner = owner;
		this.success = success;
		this.route = route;
	}
	
	@Override
	public void run() {
		if (success) {
			owner.editor.setFileName(FileTask.stripExtension(FileTask.getFileName(route.getSourceUrl())));
		} else {
			if (owner.tracksListing != null) {
				AppController.dispatchEvent(owner.tracksListing);
			}
			MapRegistry.dispatchEvent(1, route);
		}
	}
}
