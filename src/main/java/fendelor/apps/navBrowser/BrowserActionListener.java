/*
 * An Action whose run asks the NavBrowser passed in at construction to save the application state.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.Action;

class BrowserActionListener implements Action {
    final NavBrowser browser;

    BrowserActionListener(NavBrowser navBrowser) {
        browser=navBrowser;
    }

    @Override
    public void run() {
        browser.saveApplicationState();
    }
}
