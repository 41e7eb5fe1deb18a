/*
 * Background task that restarts the browser's location provider with state 1 and selects the
 * position item, adding flag 2 only when flag 64 is not set. If starting throws, the provider is
 * stopped, a GPS error notice is shown and the exception is logged.
 */
package fendelor.apps.navBrowser;

import fendelor.lang.Messages;
import app.map.MapScreen;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class GpsReconnectTask  extends ExecutorBound{
    final NavBrowser browser;

    GpsReconnectTask(NavBrowser navBrowser) {
        super();
        browser=navBrowser;
    }

    @Override
    public void execute() {
        try {
            browser.locationProvider.startWithState(1);
            MapScreen.positionItem.setSelected(true);
            if (!MapScreen.positionItem.hasFlag(64)) {
                MapScreen.positionItem.addFlag(2);
            }
        } catch (Exception exc) {
            try {
              browser.locationProvider.stop();
            } catch (Exception closeError) {}
            Dialogs.showNotice(Messages.gpsError, Messages.READER_START_ERROR);

            Logger.logException("reconnect to GPS failed!", exc);
        }
    }
}
