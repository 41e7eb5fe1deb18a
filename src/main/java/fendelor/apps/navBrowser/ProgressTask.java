package fendelor.apps.navBrowser;

import fendelor.lang.Messages;
import fendelor.track.TrackManagementDialog;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class ProgressTask  extends ExecutorBound {
    final NavBrowser browser;
    TrackManagementDialog gpsTask;
    ProgressTask(NavBrowser navBrowser) {
        super();
        browser=navBrowser;
       // The dialog is taken at construction time and used after loading.
       gpsTask=browser.getRouteOverlay();
    }
    @Override
    public void execute() {
       TrackManagementDialog.registerSettings();
    }

    @Override
    public void onFinished() {
        // The dialog is marked busy and opens (its file chooser on the tracks folder) only when
        // loading succeeded.
        if (error == null) {
            gpsTask.markBusy();
            gpsTask.beginAction();
        } else {
            Logger.logException2(Messages.tracksLoadFailed, error);
        }
    }
}
