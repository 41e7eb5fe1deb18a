package fendelor.apps.navBrowser;

import fendelor.apps.commands.AppHost;
import fendelor.gps.MediaPlayerControl;
import fendelor.coord.PositionListener;
import app.map.MapScreen;
import fendelor.ui.AppController;

abstract class NavBrowserMenuListener extends MediaPlayerControl {
	final NavBrowser owner;

	NavBrowserMenuListener(NavBrowser owner, AppHost menuOwner) {
		super(menuOwner);
		this.owner = owner;
	}

	public void startTracking() {
		owner.startGps();
		MapScreen.positionItem.addFlag(2);
		owner.getSettings().setModified(true).notifyListener();
	}

	/**
	 * Loaded tracks are cleared before the device closes; stopping the source drops its
	 * connection.
	 */
	public void stopTracking() {
		// remove tracks from pane
		if (owner.currentTrack != null)
			owner.clearDestination();
		try {
			// disconnect
			owner.locationProvider.stop();
			owner.getSettings().setModified(false).notifyListener();
		} catch (Exception e) {
			throw e;
		}
	}

	public void onStopLogging() {
		// State 0x03 is treated as logging; lock also refuses to start in that state.
		boolean logging = owner.locationProvider.getState() == 0x03;
		if (logging) {
			// stop logging
			owner.locationProvider.stop();
		}
	}

	public boolean lock() {
		return owner.locationProvider != null
				&& owner.locationProvider.getState() != 0x03;
	}

	public void addListener(PositionListener l) {
		if (owner.locationProvider != null)
			owner.locationProvider.visitNode(l);
	}

	public void removeListener(PositionListener l) {
		if (owner.locationProvider != null)
			owner.locationProvider.leaveNode(l);
	}

	/**
	 * The position listener is removed before returning to the map canvas.
	 */
	public void resetState() {
		// exit
		removeListener(positionListener);
		AppController.getDisplay().setCurrent(owner.mapScreen.getScreen());
	}
}
