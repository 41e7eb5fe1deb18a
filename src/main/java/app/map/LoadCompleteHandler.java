package app.map;

import fendelor.ui.AppController;
import fendelor.app.util.ObjectConsumer;

class LoadCompleteHandler implements ObjectConsumer {
    final MapLayer2D loader;

    LoadCompleteHandler(MapLayer2D layer) {
        loader = layer;
    }

    @Override
    public void accept(Object o) {
        int value = ((Integer)o).intValue();
        // Saved is cleared for every value, not only zero.
        loader.setSaved(false);
        // Only zero with a current item dispatches the show event; that item must be a MapCatalog.
        if (value == 0 && loader.getCurrent() != null) {
            loader.uiBridge.setEnabledState(true);
            AppController.getDisplay().dispatchEvent(
                    new ShowHideAction(this,
                            loader.getBounds(),
                            (MapCatalog) loader.getCurrent(),
                            MapCatalog.getHeightMap2(), false));
        }
    }
}
