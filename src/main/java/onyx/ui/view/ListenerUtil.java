/*
 * Casts a DisplayItem to IndexListener, returning null for other items and for null.
 */
package onyx.ui.view;

import javax.microedition.widget.DisplayItem;

public class ListenerUtil
  {
  public static IndexListener toListener(DisplayItem item)
	{
	return (item instanceof IndexListener) ? (IndexListener)item : null;   
	}
  }
