/*
 * Menu list that forwards commands the base class did not handle, when e is true, to the browser;
 * it always returns true.
 */
package fendelor.apps.navBrowser;

import fendelor.ui.MenuList;

class LoadListener extends MenuList {
		final NavBrowser browser;
		LoadListener(NavBrowser navBrowser) {
			browser = navBrowser;
		}

		public boolean dispatchCommand(boolean e, Object c, int index) {
			if (!super.dispatchCommand(e, c, index) && e) {
				browser.handleCommand(c);
			}
			return true;
		}
	}
