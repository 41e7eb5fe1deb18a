/*
 * Plugin entry point. init registers a slope command, hides it under perspectiveEnabled when there
 * is no start-position track, and passes the single instance to MapRegistry.addHistory. shutdown
 * removes it from the current map's history and clears the static host and instance. The plugin
 * also holds the TrackInformation objects the view reads: trackStatistics and routeStatistics,
 * created together on the first onTrackUpdated, and lastStatistics for the end-position track.
 * Under perspectiveEnabled, onEvent shows the command for event types 1 and 5 and hides it for
 * type 2.
 */
package app.renvevel;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapEventListener;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.Receiver;
import fendelor.app.util.Logger;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.ui.AppController;
import fendelor.ui.ListItem;

public
class RenveVelPlugin implements MapEventListener, Receiver {
	private static RenveVelPlugin instance;
	ListItem infoItem;
	static AppHost appHost;

	TrackInformation routeStatistics;
	TrackInformation trackStatistics;
	TrackInformation lastStatistics;

	public static String getName() {
		return "RenveVel";
	}

	public void onTrackUpdated(Track track, int index) {
		// trackStatistics is live, so it recomputes only when points are added. routeStatistics is
		// not, and it also receives the caller's point index.
		if (trackStatistics == null) {
			trackStatistics = new TrackInformation();
			trackStatistics.live = true;
			routeStatistics = new TrackInformation();
		}
		trackStatistics.update(track);
		routeStatistics.update(track, index);
	}

	public void onLastTrackUpdated(Track track) {
		if (lastStatistics == null) {
			lastStatistics = new TrackInformation();
		}
		lastStatistics.update(track);
	}

	public static void init(AppHost host) {
		appHost = host;
		instance = new RenveVelPlugin();
		instance.infoItem = (ListItem)appHost.getSlopeCommands().addCommand(
			Messages.pluginName, "info_track.png", "", instance, Messages.pluginName);
		if (AppController.perspectiveEnabled) {
			Track track = appHost.getPositionController().getStartPosition();
			if (track == null) 
				instance.infoItem.setVisible(false);
		} 
		// Refreshed after the visibility change so the command list reflects it.
		appHost.getSlopeCommands().refresh();
		MapRegistry.addHistory(instance);
	}

	public static void shutdown(AppHost host) {
		if (instance != null && MapRegistry.getCurrentMap() != null) {
			MapRegistry.getCurrentMap().getHistory().removeElement(instance);
		}
		appHost = null;
		instance = null;
	}

	private RenveVelPlugin() {
	}

	public void onEvent(int type, Object arg) {
		switch (type) {
		case 1:
		case 5:
			if (arg instanceof Track) {
				Track track = (Track) arg;
				String doc = track.getDescription().getString("doc");

				if (doc != null && doc.length() > 0) {
				}
				if (track.getSize() > 1) {
				}
			}
			if (AppController.perspectiveEnabled) {
				infoItem.setVisible(true);
				MapRegistry.getCurrentMap().getSlopeCommands().refresh();
			}
			break;
		case 2:
			if (AppController.perspectiveEnabled) {
				infoItem.setVisible(false);
				MapRegistry.getCurrentMap().getSlopeCommands().refresh();
			}
			break;
		}
	}

	public void accept(Object obj) {
		// Identity comparison: only the Messages.pluginName object passed as the last argument of
		// addCommand opens the view.
		if (obj == Messages.pluginName) {
			try {
				appHost.getMainView().refresh();
				// false selects the full, non-compact layout.
				RenveVelView view = new RenveVelView(this, false);
				view.activate();
			} catch (Exception ex) {
				Logger.logException("RenveVel.onMenuItemSelected", ex);
			}
		}
	}
	
	public String toString() {
		return getName();
	}

	/**
	 * Equality is by name only, so any object whose toString is "RenveVel" counts as equal.
	 */
	public boolean equals(Object obj) {
		return obj != null ? toString().equals(obj.toString()) : false;
	}

}
