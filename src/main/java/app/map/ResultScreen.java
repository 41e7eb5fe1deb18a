package app.map;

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
      owner.owner.uiBridge.setVisible(false);
      AppController.getDisplay().ges8(owner.owner.uiBridge);
      // describeStatus writes its text into info[0], and its result picks the title.
      String[] info = new String[1];
      String title = describeStatus(info) ? Messages.statusDone : Messages.statusPending;
      Dialogs.showInfo(title, info[0]);
   }
}
