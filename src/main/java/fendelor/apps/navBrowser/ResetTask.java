package fendelor.apps.navBrowser;

import fendelor.lang.Messages;
import fendelor.ui.PropertyViewer;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * Background task that loads a property viewer in execute; onFinished then shows the viewer, or
 * logs the load error held in error.
 */
class ResetTask extends ExecutorBound {
		PropertyViewer tracker = new PropertyViewer();
		final NavBrowser browser;

		ResetTask(NavBrowser navBrowser) {
			browser = navBrowser;
		}

		public void execute() {
			tracker.load();

		}

		public void onFinished() {
			if (error == null) {
				tracker.show();
			} else {
				Logger.logException2(Messages.loadError, error);
			}

		}
	}
