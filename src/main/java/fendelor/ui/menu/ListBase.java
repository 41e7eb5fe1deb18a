package fendelor.ui.menu;

import fendelor.ui.MenuList;

/**
 * Titled list of ChoiceBase entries. Subclasses fill it in refreshItems; confirming an entry
 * opens its menu. start and stop switch the list on and off.
 */
public abstract class ListBase extends MenuList
{
  public ListBase(String title)
  {
    super();
    setIconTitle(false, title);
  }

  /**
   * Lays the current entries out again; subclasses reload them first.
   */
  public void refreshItems()
  {
    relayout();
  }

  /**
   * Kind of list; 0 unless a subclass says otherwise.
   */
  public int getType()
  {
    return 0;
  }

  public void start()
  {
    enabled = true;
    refreshItems();
  }

  public void stop()
  {
    enabled = false;
  }

  @Override
  public boolean dispatchCommand(boolean confirm, Object source, int index)
  {
    if (confirm && source instanceof ChoiceBase)
    {
      ((ChoiceBase) source).buildMenu();
      return true;
    }
    return super.dispatchCommand(confirm, source, index);
  }
}
