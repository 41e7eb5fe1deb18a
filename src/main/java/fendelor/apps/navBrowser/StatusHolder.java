/*
 * Property viewer that only keeps a reference to its browser.
 */
package fendelor.apps.navBrowser;

import fendelor.ui.PropertyViewer;

class StatusHolder extends PropertyViewer {
		final NavBrowser browser;

		StatusHolder(NavBrowser navBrowser) {
			browser = navBrowser;
		}
	}
