/*
 * Represents one statistic value as a list entry, keeping its priority and enlargement flag in the
 * value's stored properties and saving after each change. The constructor registers the item as
 * the value's listener, loads the stored priority (default 0) and flag into the base choice, then
 * posts itself to the display thread. run hands the value's format() result to onChange, which
 * posts again only when that result is 0. buildMenu builds an options form with a
 * PriorityInputListener and an OptionListener, which write back through setValue and setSelected
 * and refresh the owning ItemList.
 */
package fendelor.kce.settings;

import javax.microedition.widget.TextButton;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.iob5;
import javax.microedition.widget.Form;
import javax.microedition.widget.TextFieldItem;

import app.stats.ChangeListener;
import app.stats.StatisticValue;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.ui.PropertyViewer;
import fendelor.ui.menu.ChoiceBase;

public class PriorityItem extends ChoiceBase implements Runnable, ChangeListener
{
  /**
   * Used when no priority is stored. ItemList also compares against it to decide whether to seed
   * the priority from the group id.
   */
  public static int defaultPriority = 0;
  private static String priorityKey = "Priority";
  private static String enlargementKey = "Enlargement";

  private StatisticValue menuHost;
  private ItemList list;

  public PriorityItem(StatisticValue menuHost, ItemList list)
  {
    super(menuHost.getHistory(), menuHost.getName2());
    menuHost.setListener(this);
    this.menuHost = menuHost;
    this.list = list;
    // Calls the base setters directly, so loading the stored values neither writes them back nor
    // saves again.
    super.setValue(getPriority());
    super.setSelected(isEnlarged());
    onChange(0);
  }

  @Override
  public void setSelected(boolean value)
  {
    super.setSelected(value);
    // Persists the base class's enlargement field as text and saves at once. Items rebuilt by
    // ItemList.refreshItems read the flag back through isEnlarged.
    menuHost.stored.put(enlargementKey, "" + enlargement);
    menuHost.save();
  }

  public boolean isEnlarged()
  {
    return menuHost.stored.getBoolean(enlargementKey);
  }

  @Override
  public void setValue(int value)
  {
    super.setValue(value);
    // Stored as a string; getPriority reads it back with getInt.
    menuHost.stored.put(priorityKey, "" + value);
    menuHost.save();
  }

  public int getPriority()
  {
    // Falls back to defaultPriority only when the key is absent, so a stored 0 and a missing key
    // look the same.
    return (menuHost.stored.hasKey(priorityKey)) ? menuHost.stored.getInt(priorityKey) : defaultPriority;
  }

  @Override
  public void onChange(int value)
  {
    // Event 0 (a changed value) shows the new value on the display thread through run().
    if (0 == value)
    {
      AppController.postToDisplay(this);
    }
  }

  public void notifyParent()
  {
    // Re-runs only the base list refresh and does not reload items from the StatsService group, so
    // edited items stay in place.
    list.finishRefresh();
  }

  @Override
  public void run()
  {
    onChange(menuHost.format());
  }

  @Override
  public String toString()
  {
    return menuHost.getName2();
  }

  @Override
  public void buildMenu()
  {
    TextFieldItem textField = new TextFieldItem(Messages.PRIORITY_LABEL, "", 4, 12290);
    Form menu = new Form(menuHost.getName2());
    TypedItem outputChoice = new TypedItem(Messages.OUTPUT_CHOICE_TITLE, 1);
    outputChoice.ges8(Messages.OUTPUT_CHOICE_1, null);
    outputChoice.ges8(Messages.OUTPUT_CHOICE_2, null);
    outputChoice.ges8(Messages.OUTPUT_CHOICE_3, null);
    outputChoice.ges8(Messages.OUTPUT_CHOICE_4, null);
    TypedItem enlargeChoice = new TypedItem(Messages.ENLARGE_CHOICE_TITLE, 2);
    enlargeChoice.ges8(Messages.ENLARGE_OPTION, null);
    enlargeChoice.ges8(0, isEnlarged());
    menu.ges8(new PriorityInputListener(this, textField, this));
    menu.ges8(new OptionListener(this, outputChoice,
                                 textField, enlargeChoice, this));
    // For priority 25, 25 / 10 = 2 selects choice 1. Java division makes -5 / 10 equal 0, which
    // selects choice 3. A priority of 40 or more matches no case and leaves the choice as built.
    int priority = getPriority();
    // the choices are listed from the highest priority range to the lowest
    switch (priority / 10)
    {
      case 0:
        outputChoice.ges8(3, true);
        break;
      case 1:
        outputChoice.ges8(2, true);
        break;
      case 2:
        outputChoice.ges8(1, true);
        break;
      case 3:
        outputChoice.ges8(0, true);
        break;
    }
    // The field starts with the exact stored priority, not a value rounded to its range.
    textField.ilgi("" + priority);
    menu.ilgi(new TextButton(null, menuHost.getDescription(), 1));
    menu.ilgi(outputChoice);
    menu.ilgi(textField);
    menu.ilgi(enlargeChoice);
    menu.ges8(AppController.defaultStyle);
    menu.ges8(Dialogs.continueCommand);
    String[] labels = menuHost.getLabels();
    // Null and empty label arrays both skip the extra item and the property rows.
    if (null != labels && 0 < labels.length)
    {
      menu.ilgi(new iob5(menuHost.getSuffix()));
      PropertyViewer.loadProperties(menu, labels);
    }
    AppController.getDisplay().ges8(menu);
  }
}
