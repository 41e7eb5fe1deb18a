/*
 * Runs as a wait task that moves the application to another browser, making it the static instance
 * and the registry's current map.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.MapRegistry;

class BrowserSwitchTask extends fendelor.ui.WaitTask {
	final NavBrowser owner;
	final NavBrowser browser;

	BrowserSwitchTask(NavBrowser owner, String waitMessage, String key,
			NavBrowser newBrowser) {
		super(waitMessage, key);
		this.owner = owner;
		browser = newBrowser;
	}
	
	public void work() {
		   if (owner.locationProvider != null) owner.locationProvider.leaveNode(owner.mapScreen);
		   NavBrowser.instance = browser;
		   MapRegistry.setCurrentMap(browser);
		   // With a location provider, the old map screen has already left it, and the new browser
		   // reloads its GPS after a 50 ms pause.
		   if (owner.locationProvider != null) {
			   try {
				   Thread.sleep(50);
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
			   browser.reloadGps();
		   }
		   owner.startupStarted=false;
	}

	
}
