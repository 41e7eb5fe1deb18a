/*
 * Named item bound to a host that also keeps a reference to its browser.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.AppHost;
import fendelor.items.NamedItem;

class NamedRoute extends NamedItem {
		final NavBrowser browser;
		NamedRoute(NavBrowser navBrowser, String name, AppHost host) {
			super(name,host);
			browser = navBrowser;
			
		}
	}
