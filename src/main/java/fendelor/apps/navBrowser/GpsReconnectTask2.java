package fendelor.apps.navBrowser;

import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * Task to reconnect the GPS reader.
 */
class GpsReconnectTask2	extends ExecutorBound {
	final NavBrowser browser;
		GpsReconnectTask2(NavBrowser _browser) {
		super();
		browser = _browser;
	}

		/**
		 * The lost source is stopped and started again; the map follows the position again only
		 * after that worked.
		 */
		public void execute() {
			try {
				browser.locationProvider.stop();
				browser.locationProvider.start(1, 2);
				if (!app.map.MapScreen.positionItem.hasFlag(64))
					app.map.MapScreen.positionItem.addFlag(2);
			} catch (Exception e) {
				// Closes the device after a failed open; errors while closing are ignored so the
				// alert and log still happen.
				try {
					browser.locationProvider.stop();
				} catch (Exception e1) {
				}
				Dialogs.showAlert(
                        Messages.gpsError,
						Messages.READER_START_ERROR);
				Logger.error("reconnect to GPS failed!", e);
			}
		}
}
