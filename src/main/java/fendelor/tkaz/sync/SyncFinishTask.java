/*
 * Starts the shared ServiceBinding when the form's launch mode is 1 and stops it otherwise, then
 * adds the search icon. On completion it clears the form's progress toast and either shows the
 * results or logs the failure.
 */
package fendelor.tkaz.sync;

import java.io.IOException;

import javax.microedition.widget.qkk;
import javax.microedition.widget.ProgressToast;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import fendelor.apps.commands.MapRegistry;
import fendelor.archive.InvalidVersionException;
import fendelor.lang.Messages;
import fendelor.track.sport.ServiceBinding;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class SyncFinishTask extends ExecutorBound {
    final TrackSearchForm syncTask;

    SyncFinishTask(TrackSearchForm syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public void execute() throws IOException, ParserConfigurationException, SAXException, InvalidVersionException {
        if (syncTask.launchMode == 1) {
            ServiceBinding.instance.start();
        } else {
            ServiceBinding.instance.stop();
        }
        syncTask.addSearchIcon();
    }

    @Override
    public void onFinished() {
        // Both calls run whatever the outcome, so the progress toast is cleared after a failure
        // too.
        syncTask.setTicker((qkk) syncTask.screen);
        syncTask.screen.setCommand((ProgressToast) null);
        // error is inherited from ExecutorBound; null is taken as a successful run.
        Throwable error = this.error;
        if (error == null) {
            // State 0 (nothing found) shows the empty result list with a note, any other state
            // the first page of results.
            if (ServiceBinding.instance.getState() == 0) {
                syncTask.showSearchMenu();
                TrackSearchModule.instance.menu.showMessage(Messages.loadFailedPrefix, null);
                AppController.getDisplay().setCurrent(TrackSearchModule.instance.menu);
            } else {
                syncTask.screen.scrollResults(3);
            }
        } else {
            if (error instanceof InvalidVersionException) {
                // A version mismatch also switches the current map to offline before the error is
                // logged.
                MapRegistry.getCurrentMap().setOffline(true);
            }
            error.printStackTrace();
            // The log message follows the same launch mode that chose start or stop in execute.
            if (syncTask.launchMode == 1) {
                Logger.logError(Messages.syncFailed, error);
            } else {
                Logger.logError(Messages.syncFailedGeneric, error);
            }
        }
    }
}
