/*
 * Lists the statistics in source group 4 under the display-list title.
 */
package fendelor.kce.settings;

import app.stats.StatsService;
import fendelor.lang.Messages;

public class DisplayList extends ItemList
{
  public DisplayList(StatsService source)
  {
    super(source, 4, Messages.DISPLAY_LIST_TITLE);
  }

}
