package onyx.ui.view;

import javax.microedition.widget.hnu6;

/**
 * Pairs an item with its index; the fields are package-visible and mutable.
 */
public class IndexedItem
  {
  hnu6 item;
  int index;

  public IndexedItem(hnu6 item, int index)
    {
    this.item=item;
    this.index=index;
    }
  }
