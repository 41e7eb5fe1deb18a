package fendelor.apps.navBrowser;

import fendelor.util.Job;

class DelayedSetupTask extends Job {
	final NavBrowser owner;

	DelayedSetupTask(NavBrowser browser) {
		owner = browser;
	}

	public void run() {
		// Any failure from setMode is swallowed and never reported.
		try {
			owner.device.setMode(2, 6);
		} catch (Exception e) {}
	}
}
