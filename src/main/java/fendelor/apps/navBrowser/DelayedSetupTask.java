package fendelor.apps.navBrowser;

import fendelor.app.util.ExecutorBound;

class DelayedSetupTask extends ExecutorBound {
	final NavBrowser owner;

	DelayedSetupTask(NavBrowser browser) {
		owner = browser;
	}

	public void execute() {
		// Starts the GPS (again after pauseApp stopped it); any failure is swallowed and never reported.
		try {
			owner.locationProvider.start(2, 6);
		} catch (Exception e) {}
	}
}
