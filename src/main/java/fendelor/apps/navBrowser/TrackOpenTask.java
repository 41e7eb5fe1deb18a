/*
 * Opens a track again from its source URL on the current map's position controller, optionally
 * with an info message naming the file; a missing file is skipped without any message.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.FlagValue;
import fendelor.track.Track;
import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

class TrackOpenTask implements Runnable {
	final NavBrowser owner;
	final Track route;
	final boolean showMessage;
	
	TrackOpenTask(NavBrowser owner, Track route, boolean showMessage) {
		this.owner = owner;
		this.route = route;
		this.showMessage = showMessage;
	}
	
	public void run() {
		// The URL is read once for the existence check and again to build a fresh Track, so the
		// given object is not opened itself.
		String tracksPath = route.getSourceUrl();
		if (FileTask.exists(tracksPath)) {
			if (showMessage)
				Dialogs.showInfo(null,
						Messages.TRACK_LOADED + " \""
								+ FileTask.getFileName(tracksPath)
								+ "\".");
			try {
				Track listener = new Track(route
						.getSourceUrl());
				// The track is opened only when a position controller exists; failures are only printed.
				if (listener != null
						&& MapRegistry.getCurrentMap()
								.getPositionController() != null)
					MapRegistry.getCurrentMap().getPositionController()
							.openTrack(listener, false,
									FlagValue.TRUE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
