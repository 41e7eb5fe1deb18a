/*
 * MapPreloader variant whose hide step disables the current map's main view, puts that view on the
 * display and then shows the hide notice. The completion handler is only stored here.
 */
package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

class ShowHideAction extends MapPreloader {

    final LoadCompleteHandler handler;

    ShowHideAction(LoadCompleteHandler loadcompletehandler, GeoPoint ageopoint[], MapCatalog mapcatalog, MapCatalog mapcatalog1, boolean flag) {
        super(ageopoint, mapcatalog, mapcatalog1, flag);
        handler = loadcompletehandler;
    }

    @Override
    public void hide() {
        MapRegistry.getCurrentMap().getMainView().setEnabledState(false);
        AppController.getDisplay().setDisplay(MapRegistry.getCurrentMap().getMainView());
        Dialogs.showNotice(Messages.messageTitle, Messages.hideNotice);
    }
}
