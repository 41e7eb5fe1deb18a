package fendelor.apps.navBrowser;

/**
 * Runs after the disclaimer was accepted: writes navbr.info, so the disclaimer is not shown again,
 * and goes on with the start-up from the storage check.
 */
class RelaunchTask implements Runnable {
	final ImportCallback owner;

	RelaunchTask(ImportCallback owner) {
		this.owner = owner;
	}

	public void run() {
		BrowserInfo.createInfoFile();
		owner.owner.checkMapData(false, false);
	}
}
