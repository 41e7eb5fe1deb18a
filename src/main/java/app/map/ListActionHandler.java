/*
 * Handles a selection in the map screen's NMS menu by index. The last entry reopens the NMS list
 * with no location. An entry that carries an Nms opens the editor filled with it, placed at the
 * map centre. The remaining entries open an empty editor. When state is false, nothing is done.
 */
package app.map;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.messaging.Nms;
import fendelor.messaging.NmsEditScreen;
import fendelor.messaging.NmsListScreen;
import fendelor.ui.Dialogs;
import fendelor.ui.ListItem;
import fendelor.ui.MenuList;
import fendelor.ui.ValueHolder;

class ListActionHandler extends MenuList
{
   final MapScreen owner;

   ListActionHandler(MapScreen owner)
   {
      super();
      this.owner = owner;
   }

   @Override
   public boolean dispatchCommand(boolean state, Object host, int invoker)
   {
      GeoPoint loc = null;
      // host must be a ListItem, otherwise this cast throws ClassCastException.
      ListItem item = (ListItem)host;
      if (state) {
         // The last entry clears the list's location and shows it reloaded (Back returns here) instead of opening the editor.
         if (invoker == lastIndex()) {
            NmsListScreen list = NmsListScreen.open();
            if (list != null) {
               list.setLocation((GeoPoint)null);
               list.show();
            }
         } else if ((owner.currentMap != null) && (item.userData != null) && (item.userData instanceof Nms)) {
            Nms nms = (Nms)item.userData;
            loc = owner.currentMap.getCenter();
            // An Nms entry is edited only when the map centre is a valid position; otherwise the
            // user gets the no-position message and no editor opens.
            if ((loc != null) && (loc.isValid())) {
               NmsEditScreen editor = NmsEditScreen.open(new RefreshCallback(this), loc);
               editor.fill(nms);
               editor.update();
            } else
               Dialogs.showMessage("NMS", Messages.noPosition);
         } else {
            ValueHolder callback;
            // With no current map or at index 0, loc stays null, so the editor opens without a
            // position and MapRedrawTask is the callback.
            if ((owner.currentMap != null) && (invoker > 0)) {
               loc = owner.currentMap.getCenter();
               callback = new ListRefresher(this);
            } else
               callback = new MapRedrawTask(this);
            NmsEditScreen.open(callback, loc).update();
         }
      }
      // Returns true for every invoker, also when state is false.
      return true;
   }

   @Override
   public void setVisible(boolean state)
   {
      super.setVisible(state);
   }
}
