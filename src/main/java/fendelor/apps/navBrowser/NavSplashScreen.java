package fendelor.apps.navBrowser;

import javax.microedition.midlet.MIDlet;

import fendelor.ui.SplashScreen;

/**
 * The splash screen shown while the browser starts. After its first paint it checks the storage
 * and lets the browser go on with the start-up.
 */
class NavSplashScreen extends SplashScreen {
	final MIDlet midlet;

	final NavBrowser browser;

	NavSplashScreen(MIDlet midlet, String helpItem, String imagePath, NavBrowser browser) {
		super(helpItem, imagePath);
		this.midlet = midlet;
		this.browser = browser;
	}

	/**
	 * Ends the splash phase: ch5e runs the start-up once startupStarted is cleared. A failed
	 * storage check has shown its message, and the start-up stops there.
	 */
	@Override
	public void onTimeout() {
		browser.startupStarted = false;
		if (browser.checkStorage()) {
			browser.ch5e();
		}
	}
}
