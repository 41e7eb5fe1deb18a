/*
 * Lists the statistics in source group 3 under the output-list title, reporting list type 1.
 */
package fendelor.kce.settings;

import app.stats.StatsService;
import fendelor.lang.Messages;

public class OutputList extends ItemList
{
  public OutputList(StatsService source)
  {
    super(source, 3, Messages.OUTPUT_LIST_TITLE);
  }

  /**
   * type of list
   */
  @Override
  public int getType()
  {
    return 1;
  }

}
