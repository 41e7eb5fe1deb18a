/*
 * Background task that calls Nms.refresh(true). On finish it stores "false" under the given
 * property key and, when nothing failed, turns a PropertyViewer on screen to page 32; otherwise it
 * logs the error.
 */
package fendelor.apps.navBrowser;

import fendelor.messaging.Nms;
import fendelor.ui.AppController;
import fendelor.ui.PropertyViewer;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

class PimErrorTask  extends ExecutorBound{
    final NavBrowser browser;
    final String pimKey;
   PimErrorTask(NavBrowser navBrowser, String key) {
        super();
        browser=navBrowser;
        pimKey=key;

    }
    @Override
    public void execute() {
        Nms.refresh(true);
    }

    @Override
    public void onFinished() {
        try {
            PropertyManager.getInstance().setString(pimKey, "false");
        } catch (Exception e) {
            // A failed property write is handled like a failed refresh: the page is not changed
            // and the error is logged.
            error = e;
        }
        if (error == null) {

            javax.microedition.widget.Screen screen = AppController.getDisplay().getCurrent();
            if (screen instanceof PropertyViewer) {
                ((PropertyViewer) screen).showPage(32);
            }

        } else {
            Logger.logException2("PIM Error!", error);
        }
    }
}
