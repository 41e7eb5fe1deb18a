/*
 * Picks a back light controller once per process by probing for known platform classes, caches the
 * result in the static kind, and loads the matching subclass by name through reflection. When no
 * class is found or loading fails, the base class is used. Its turnOn writes level 1000 to the
 * display and starts two repeating timers, and turnOff cancels them and writes level 0.
 */
package fendelor.app.util;

import java.util.Timer;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.Graphics;

/**
 * BackLightControl keeps the device back light on, using a platform-specific
 * subclass picked at runtime when one is available.
 */
public class BackLightControl
{
  /**
   * 0 means not detected yet or failed. create sets 1 to 3 from its probes and keeps the value in
   * this shared static, so later calls skip probing. No probe sets 4, though the switch handles
   * it.
   */
  public static int kind=0;

  Timer keepAliveTimer = null;
  Timer pulseTimer = null;

  int currentLevel=0;
  long timestamp=0;

  protected DisplayManager display;

  public static BackLightControl create(DisplayManager d)
  {
    // BlackBerry
    if (kind == 0)
    {
      try
      {
        // Probes run in a fixed order and each runs only while kind is still 0, so the first class
        // found decides the result.
        Class.forName("net.rim.device.api.system.Backlight");
        kind = 2;
      }
      catch (Throwable e3)
      {
        kind = 0;
      }
    }

    // Nokia
    if (kind == 0)
    {
      try
      {
        Class.forName("com.nokia.mid.ui.DirectUtils");
        kind = 1;
      }
      catch (Throwable e)
      {
        kind = 0;
      }
    }

    // Android
    if (kind == 0)
    {
      try
      {
        Class.forName("android.app.Activity");
        kind = 3;
      }
      catch (Throwable e)
      {
        kind = 0;
      }
    }

    switch (kind)
    {
      case 1:
        try
        {
          BackLightControl b=(BackLightControl) Class.forName("fendelor.util.NokiaBackLight").newInstance();
          b.setDisplay(d);
          return b;
        }
        catch (Throwable e)
        {
          // Setting kind back to 0 makes the next create probe again. This call breaks out of the
          // switch and returns the base instance.
          kind = 0;
        }
        break;
      case 2:
        try
        {
          BackLightControl b=(BackLightControl) Class.forName("fendelor.util.RimBackLight").newInstance();
          b.setDisplay(d);
          return b;
        }
        catch (Throwable e)
        {
          kind = 0;
        }
        break;
      case 3:
        try
        {
          BackLightControl b=(BackLightControl) Class.forName("fendelor.xhy.llw").newInstance();
          b.setDisplay(d);
          return b;
        }
        catch (Throwable e)
        {
          kind = 0;
        }
        break;
      case 4:
        try
        {
          BackLightControl b=(BackLightControl) Class.forName("fendelor.util.IPhoneBackLight").newInstance();
          b.setDisplay(d);
          return b;
        }
        catch (Throwable e)
        {
          kind = 0;
        }
        break;
    }

    // no platform-specific control available
    return new BackLightControl(d);
  }

  protected BackLightControl()
  {
  }

  protected BackLightControl(DisplayManager d)
  {
    display = d;
  }

  protected void setDisplay(DisplayManager d)
  {
    display = d;
  }

  public void setLevel(int level)
  {
  }

  public void applyLevel(int level)
  {
  }

  /**
   * The base class tracks no level and reports -1.
   */
  public int getLevel()
  {
    return -1;
  }

  public void applyTo(Graphics g, int level)
  {
    g.ges8(level);
  }

  public void turnOn()
  {
    currentLevel = 1000;

    if (display != null)
    {
      // Each timer is created only when absent, so repeated turnOn calls never stack tasks. The
      // first task starts after 250 ms and the second after 750 ms, and both repeat every 500 ms.
      if (keepAliveTimer == null)
      {
        keepAliveTimer = new Timer();
        BacklightTask2 keepAliveTask = new BacklightTask2(this);
        keepAliveTimer.schedule(keepAliveTask, 250, 500);
      }

      if (pulseTimer == null)
      {
        pulseTimer = new Timer();
        BacklightTask pulseTask = new BacklightTask(this);
        pulseTimer.schedule(pulseTask, 750, 500);
      }

      synchronized (display)
      {
        display.ges8(currentLevel);
      }
    }
  }

  public void turnOff()
  {
    // reset records whether any timer was running. Level 0 is written only then, so calling
    // turnOff on a stopped control does nothing.
    boolean reset=false;
    if (keepAliveTimer != null)
    {
      keepAliveTimer.cancel();
      keepAliveTimer = null;
      reset=true;
    }
    if (pulseTimer != null)
    {
      pulseTimer.cancel();
      pulseTimer = null;
      reset=true;
    }

    if (reset && display != null)
    {
      currentLevel = 0;
      synchronized (display)
      {
        display.ges8(currentLevel);
      }
    }

  }

}
