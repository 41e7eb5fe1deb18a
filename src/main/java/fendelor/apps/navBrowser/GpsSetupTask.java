package fendelor.apps.navBrowser;

import fendelor.apps.commands.AppHost;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.gps.MediaPlayerControl;
import fendelor.ui.AppController;

/**
 * The GPS menu of the main menu's GPS entry: opens and closes the location source of the browser
 * and searches GPS devices again; leaving it shows the map.
 */
class GpsSetupTask extends MediaPlayerControl {
	final NavBrowser browser;

	GpsSetupTask(NavBrowser browser, AppHost host) {
		super(host);
		this.browser = browser;
	}

	/** The browser's location source; created from the "gps source" setting when it has none. */
	private LocationProvider provider() {
		try {
			if (browser.locationProvider == null) {
				browser.locationProvider = LocationProvider.getInstance();
			}
			return browser.locationProvider;
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	@Override
	public void startTracking() {
		try {
			provider().start(1, 2);
		} catch (Exception e) {
			throw rethrow(e);
		}
	}

	@Override
	public void stopTracking() {
		provider().stop();
	}

	/** Leaves the menu for the map. */
	@Override
	public void resetState() {
		removeListener(positionListener);
		if (browser.mapScreen != null) {
			AppController.getInstance().setCurrent(browser.mapScreen.getScreen());
		}
	}

	@Override
	public void addListener(PositionListener listener) {
		if (listener != null) {
			provider().visitNode(listener);
		}
	}

	@Override
	public void removeListener(PositionListener listener) {
		if (listener != null && LocationProvider.instance != null) {
			LocationProvider.instance.leaveNode(listener);
		}
	}

	/** True while the source runs (it has a connection or is looking for one). */
	@Override
	public boolean lock() {
		LocationProvider p = LocationProvider.instance;
		return p != null && p.getState() != 3 && p.getState() != 7;
	}

	@Override
	public void refreshStatus() {
		LocationProvider.reportCurrent();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
