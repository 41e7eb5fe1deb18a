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
       gpsTask=browser.trackDialog;
    }
    @Override
    public void execute() {
       TrackManagementDialog.registerSettings();
    }

    @Override
    public void onFinished() {
        // The dialog is marked busy only when loading succeeded.
        if (error == null) {
            gpsTask.markBusy();
        } else {
            Logger.logException2(Messages.tracksLoadFailed, error);
        }
    }
}
