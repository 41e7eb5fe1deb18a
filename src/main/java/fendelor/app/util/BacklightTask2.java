/*
 * Timer task that applies the owning control's currentLevel to its display through setWakeMode,
 * holding the display's monitor while doing so; any Throwable is logged instead of escaping the
 * timer thread.
 */
package fendelor.app.util;

import java.util.TimerTask;

class BacklightTask2 extends TimerTask
  {

    BacklightTask2(BackLightControl bl)
    {
        super();
        outer = bl;
    }

    @Override
    public void run()
    {
        try
        {
            synchronized(outer.display)
            {
                outer.display.setWakeMode(outer.currentLevel);
            }
            return;
        }
        catch(Throwable io)
        {
            Logger.logError("Backlight1 " + io.toString());
        }
    }

    final BackLightControl outer;
}
