package fendelor.items;

import fendelor.apps.commands.AppHost;
import fendelor.nms.NmsService;

/**
 * An NMS receiver named by its SMS port, created for the host application.
 */
public class NamedItem extends NmsService
{
  public NamedItem(String name, AppHost host)
  {
    super(name, host);
  }
}
