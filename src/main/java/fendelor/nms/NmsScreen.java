package fendelor.nms;

import javax.microedition.widget.n5oz;

import fendelor.coord.GeoPoint;
import fendelor.messaging.NmsListScreen;

/**
 * The "send my position" entry screen of the NMS bar button: the list of templates and messages,
 * opened for a position (null: the current one is picked later in the edit screen).
 */
public abstract class NmsScreen extends n5oz
{
  protected NmsScreen(String title, int flags)
  {
    super(title, flags);
  }

  public static NmsScreen getInstance()
  {
    return NmsListScreen.open();
  }

  public void setPosition(GeoPoint position)
  {
    setLocation(position);
  }

  public abstract void setLocation(GeoPoint position);

  /** Loads the list and shows it. */
  public abstract void show();
}
