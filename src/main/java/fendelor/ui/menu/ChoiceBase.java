package fendelor.ui.menu;

import javax.microedition.widget.Image;

import fendelor.ui.ListItem;

/**
 * List entry with a number value and a selected (enlarged) flag. Confirming the entry in its
 * ListBase opens the entry's own menu through buildMenu.
 */
public abstract class ChoiceBase extends ListItem
{
  /** The entry's number, e.g. a priority. */
  protected int value;

  /** Mirrors the selected flag; subclasses store it. */
  protected boolean enlargement;

  public ChoiceBase(Image icon, String label)
  {
    super(icon, label, null);
  }

  public void setValue(int value)
  {
    this.value = value;
  }

  /**
   * Takes the entry's current text, e.g. the formatted value it stands for.
   */
  public void onChange(String text)
  {
    secondaryText = text;
  }

  @Override
  public void setSelected(boolean selected)
  {
    super.setSelected(selected);
    enlargement = selected;
  }

  /**
   * Builds and shows the menu that edits this entry.
   */
  public abstract void buildMenu();
}
