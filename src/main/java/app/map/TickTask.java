package app.map;

import java.util.TimerTask;

/**
 * Timer task that calls tick on the given 3-D view each time it fires.
 */
class TickTask extends TimerTask
{
   TickTask(Map3DView target)
   {
      super();
      this.target = target;
   }

   final Map3DView target;

   public void run()
   {
      target.tick();
   }
}
