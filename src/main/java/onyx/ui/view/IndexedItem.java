/*
 * Pairs a DisplayItem with an int index in package-visible fields.
 */
package onyx.ui.view;

import javax.microedition.widget.DisplayItem;

public class IndexedItem
  {
  DisplayItem item;
  int index;

  public IndexedItem(DisplayItem item, int index)
    {
    this.item=item;
    this.index=index;
    }
  }
