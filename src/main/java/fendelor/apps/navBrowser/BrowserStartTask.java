package fendelor.apps.navBrowser;

class BrowserStartTask implements Runnable {
	final NavBrowser browser;

	BrowserStartTask(NavBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Wraps start(true) as a Runnable for callers that need one.
	 */
	public void run() {
		browser.start(true);
	}
}
