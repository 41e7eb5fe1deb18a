package fendelor.apps.navBrowser;

import fendelor.apps.common.AppMenu;
import fendelor.device.DeviceMenu;
import fendelor.coord.PositionListener;
import fendelor.ui.AppController;

class NavBrowserMenuListener extends DeviceMenu {
	final NavBrowser owner;

	NavBrowserMenuListener(NavBrowser owner, AppMenu menuOwner) {
		super(menuOwner);
		this.owner = owner;
	}

	public void onStart() {
		owner.locationProvider.toggle(2);
		owner.mapCanvas.indicator.setActive(true);
		owner.getStatus().setRunning(true).apply();
	}

	/**
	 * The connection is dropped only when it has a stream, and loaded tracks are cleared before
	 * the device closes.
	 */
	public void onStop() {
		// disconnect
		if (owner.connection != null && owner.connection.getStream() != null)
			owner.connection.disconnect();
		// remove tracks from pane
		if (owner.trackOverlay != null)
			owner.trackOverlay.getTracks().clear();
		try {
			owner.locationProvider.stop();
			owner.getStatus().setRunning(false).apply();
		} catch (Exception e) {
			throw e;
		}
	}

	public void onStopLogging() {
		// State 0x03 is treated as logging; canStart also refuses to start in that state.
		boolean logging = owner.locationProvider.getState() == 0x03;
		if (logging) {
			// stop logging
			owner.locationProvider.toggle(0x03);
		}
	}

	public boolean canStart() {
		return owner.locationProvider != null
				&& owner.locationProvider.getState() != 0x03;
	}

	public void addPositionListener(PositionListener l) {
		if (owner.locationProvider != null)
			owner.locationProvider.visitNode(l);
	}

	public void removePositionListener(PositionListener l) {
		if (owner.locationProvider != null)
			owner.locationProvider.leaveNode(l);
	}

	/**
	 * The position listener is removed before returning to the map canvas.
	 */
	public void onExit() {
		// exit
		removePositionListener(positionListener);
		AppController.getDisplay().setCurrent(owner.mapScreen.getScreen());
	}
}
