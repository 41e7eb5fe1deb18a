/*
 * Replaces the inherited hide after a preload run. It hides the current map's main view, shows
 * that view, and then tells the user that the area's tiles are deleted. It does not reset
 * returnScreen or cancelled.
 */
package app.map;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

class ResultScreen extends MapPreloader
{
   final ResultHandler owner;

   ResultScreen(ResultHandler owner, GeoPoint[] points, MapCatalog source, MapCatalog target, boolean demoMode)
   {
      super(points, source, target, demoMode);
      this.owner = owner;
   }

   @Override
   public void hide()
   {
      MapRegistry.getCurrentMap().getMainView().setVisible(false);
      AppController.getDisplay().ges8(MapRegistry.getCurrentMap().getMainView());
      // the delete run ends with the notice that the area's tiles are deleted
      Dialogs.showInfo(Messages.offlineDelete, Messages.tilesDeleted);
   }
}
