package onyx.ui.view;

import javax.microedition.widget.hnu6;

public class ListenerUtil
  {
  public static IndexListener toListener(hnu6 item)
	{
	// Returns null when the item does not implement IndexListener, so callers must check.
	return (item instanceof IndexListener) ? (IndexListener)item : null;   
	}
  }
