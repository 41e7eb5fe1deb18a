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
      // Redraws the owning map screen in full, then hands that screen to the display.
      parent.owner.self.update(AppController.fullDisplay);
      AppController.getDisplay().ges8(parent.owner.self);
   }
}
