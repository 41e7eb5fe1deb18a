/*
 * A VtmMapView on the given MainView that also keeps the NavBrowser it belongs to.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.MainView;
import app.map.VtmMapView;

class BrowserLayer extends VtmMapView {
    final NavBrowser browser;
    BrowserLayer(NavBrowser browser, MainView mv) {
        super(mv);
        this.browser=browser;
    }
}
