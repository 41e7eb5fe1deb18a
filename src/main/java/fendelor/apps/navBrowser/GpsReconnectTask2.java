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
		 * The tracker is switched on only after the reader opened without an exception.
		 */
		public void execute() {
			try {
				browser.gpsReader.open(1);
				browser.mapPanel.tracker.setActive(true);
			} catch (Exception e) {
				// Closes the device after a failed open; errors while closing are ignored so the
				// alert and log still happen.
				try {
					browser.getGpsControl().getDevice(false).close();
				} catch (Exception e1) {
				}
				Dialogs.showAlert(
                        Messages.gpsError,
						Messages.READER_START_ERROR);
				Logger.error("reconnect to GPS failed!", e);
			}
		}
}
