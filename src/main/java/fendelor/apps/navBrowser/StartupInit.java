package fendelor.apps.navBrowser;

/**
 * One-time initialisation once the application state store exists.
 */
class StartupInit {
	/**
	 * Reads the state of the last session from the store, so the start-up works on it.
	 */
	static void execute() {
		NavBrowser.instance.getSettings();
	}
}
