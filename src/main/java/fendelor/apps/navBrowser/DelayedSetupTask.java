package fendelor.apps.navBrowser;

import fendelor.app.util.ExecutorBound;

class DelayedSetupTask extends ExecutorBound {
	final NavBrowser owner;

	DelayedSetupTask(NavBrowser browser) {
		owner = browser;
	}

	public void execute() {
		// Any failure from setMode is swallowed and never reported.
		try {
			owner.device.setMode(2, 6);
		} catch (Exception e) {}
	}
}
