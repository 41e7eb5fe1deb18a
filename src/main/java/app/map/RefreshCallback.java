package app.map;

import fendelor.ui.AppController;
import fendelor.ui.ValueHolder;

class RefreshCallback extends ValueHolder
{
   RefreshCallback(ListActionHandler parent)
   {
      super();
      this.parent = parent;
   }

   final ListActionHandler parent;

   @Override
   public void execute()
   {
      // Re-applies the full display setting to the map screen's canvas, then hands that screen to the display.
      parent.owner.self.getScreen().ilgi(AppController.fullDisplay);
      AppController.getDisplay().ges8(parent.owner.self);
   }
}
