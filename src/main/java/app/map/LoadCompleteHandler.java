package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;
import fendelor.app.util.ObjectConsumer;

class LoadCompleteHandler implements ObjectConsumer {
    final MapController loader;

    LoadCompleteHandler(MapController layer) {
        loader = layer;
    }

    @Override
    public void accept(Object o) {
        int value = ((Integer)o).intValue();
        // Saved is cleared for every value, not only zero.
        loader.setSaved(false);
        // Only the question's named entry (answer 1; answer 0 is Exit) with a current item
        // dispatches the show event; that item must be a MapCatalog.
        if (value == 1 && loader.getDescriptor() != null) {
            MapRegistry.getCurrentMap().getMainView().setEnabledState(true);
            AppController.getDisplay().dispatchEvent(
                    new ShowHideAction(this,
                            loader.getBounds(),
                            (MapCatalog) loader.getDescriptor(),
                            MapCatalog.getHeightMap2(), false));
        }
    }
}
