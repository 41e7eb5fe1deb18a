/*
 * Loads the sorted map list in the background and then reacts on the display side. execute fills
 * result, and it sets error whenever the loader wrote anything to its log. onFinished reads both
 * of them. It first clears the toast on callback, then either shows owner.callback or the main
 * canvas, or passes the maps to owner.mapForm, depending on owner.persist.
 */
package app.map;

import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class ConnectTask extends ExecutorBound
{
   final MapCommandListener owner;
   final Screen callback;
   MapDescriptor[] result = null;

   ConnectTask(MapCommandListener owner, Screen callback)
   {
      super();
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void execute()
   {
      StringBuffer log = new StringBuffer();
      result = MapCatalog.loadMapsSorted(39, log);
      if (log.length() > 0) {
         // Any log text counts as a failure, even if maps were returned as well.
         error = new Exception(Messages.loadErrorPrefix + " " + log.toString());
      }
   }

   @Override
   public void onFinished()
   {
      if (callback != null) {
         // The toast is cleared in every outcome, so it also goes away after an error.
         callback.ges8((ProgressToast)null);
      }
      if (error == null) {
         if (!owner.persist) {
            if (owner.callback != null) {
               AppController.getDisplay().ges8(owner.callback);
            } else {
               AppController.getDisplay().ges8(AppController.getInstance().canvas);
            }
         } else {
            // Maps are handed over only when at least one was loaded and a form exists; an empty
            // list leaves the form as it is.
            if ((owner.persist) && (result != null) && (result.length > 0) && (owner.mapForm != null)) {
               owner.mapForm.accept(result);
            }
         }
      } else {
         // On error the display is not switched and no maps are passed on; the error is only
         // logged.
         Logger.logError("Verbindungsfehler", error);
      }
   }
}
