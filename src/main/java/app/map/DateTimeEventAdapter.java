/*
 * Passes a picked date and time on to the outer menu's 3-D view, logging any exception that view
 * throws instead of passing it up.
 */
package app.map;

import fendelor.ui.picker.DateTimeListener;
import fendelor.app.util.Logger;

class DateTimeEventAdapter extends DateTimeListener
{
   final MapMenu outer;

   DateTimeEventAdapter(MapMenu outer)
   {
      super();
      this.outer = outer;
   }

   @Override
   public void setDateTime(int year, int month, int day, int hour, int minute)
   {
      try {
         outer.map3DView.setDateTime(year, month, day, hour, minute);
      } catch (Exception ex) {
         Logger.logException("#processDateTimeEvent", ex);
      }
   }
}
