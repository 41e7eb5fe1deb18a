/*
 * A Map3DView on the given MainView that also keeps the NavBrowser it belongs to.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.MainView;
import app.map.Map3DView;

class BrowserMapLayer extends Map3DView {
    final NavBrowser browser;
    BrowserMapLayer(NavBrowser browser,MainView mainView) {
        super(mainView);
        this.browser=browser;
    }
}
