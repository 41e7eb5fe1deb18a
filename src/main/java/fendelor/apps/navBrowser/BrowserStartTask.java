package fendelor.apps.navBrowser;

class BrowserStartTask implements Runnable {
	final NavBrowser browser;

	BrowserStartTask(NavBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Wraps setBusy(true), the exit that saves the state, as a Runnable for callers that need one.
	 */
	public void run() {
		browser.setBusy(true);
	}
}
