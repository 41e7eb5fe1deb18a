package fendelor.kce.settings;

import app.stats.ChangeListener;
import app.stats.StatisticValue;
import app.stats.StatsService;
import fendelor.ui.AppController;
import fendelor.ui.menu.ListBase;
import fendelor.app.util.ObjectList;

/**
 * This class provides a base menu, which will be enable to
 * receive priorities and groups and display them.
 */
public class ItemList extends ListBase implements Runnable, ChangeListener
{
  /**
   * For the group-managing-menu, a simple source-class
   * which is able to load all data-entries is required.
   */
  private int index;
  private StatsService source;

  public ItemList(StatsService source, int index, String title)
  {
    super(title);
    this.index = index;
    this.source = source;
    // Loads once before listening, so the first list does not depend on an event.
    refreshItems();
    source.addListener(this);
  }

  /**
   * Reload list items
   */
  @Override
  public void refreshItems()
  {
    // The index selects the group: OutputList uses 3 and DisplayList uses 4.
    ObjectList items = source.getGroup(index);
    clearItems();
    for (StatisticValue next : (Iterable<StatisticValue>) items)
    {
      int value = next.getGroupId();
      PriorityItem item = new PriorityItem(next, this);
      // Seeds the priority from the group id only when the stored value equals the default. For
      // example, group id 20 with nothing stored is saved as 20. A stored 0 cannot be told apart
      // from "nothing stored" and is replaced too.
      if (item.getPriority() == PriorityItem.defaultPriority && value != PriorityItem.defaultPriority)
      {
        item.setValue(value);
      }
      addItem(item);
    }
    finishRefresh();
  }

  @Override
  public void run()
  {
    refreshItems();
  }

  public void finishRefresh()
  {
    // Calls ListBase's version, so it redraws without reloading items from source.
    super.refreshItems();
  }

  /**
   * Classic event-notification of the ChangeListener
   */
  @Override
  public void onChange(int eventNumber)
  {
    /* post event if necessary */
    if (1 == eventNumber)
    {
      // Only event 1 reloads, and the reload runs on the display thread.
      AppController.postToDisplay(this);
    }
  }
}
