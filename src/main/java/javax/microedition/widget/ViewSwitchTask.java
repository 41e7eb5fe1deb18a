package javax.microedition.widget;

import android.view.View;

/**
 * Switches a o78y to mode 0 (content), 1 (content and toolbar) or 2 (toolbar) and stores
 * that mode.
 */
class ViewSwitchTask implements Runnable
{
	final o78y switcher;
	final int targetState;
	final View background;
	
	ViewSwitchTask(o78y switcher, int targetState, View background)
	{
		this.switcher = switcher;
		this.targetState = targetState;
		this.background = background;
	}
	
	public void run()
	{
		// Listeners are notified before any view is added or removed.
		switcher.notifyStateChanged(targetState);
				
		switch (targetState)
		{
			// content only
			case 0:
				if (!switcher.isContentShown())
				{
					switcher.root.addView(switcher.contentHolder);
					switcher.markContentShown();
				}
				switcher.root.removeView(switcher.toolbar);
				switcher.controller.storeViewMode(0);
				break;
				
			// content and toolbar
			case 1:
				if (!switcher.isContentShown())
				{
					switcher.root.addView(switcher.contentHolder);
					switcher.markContentShown();
				}
				
				// The toolbar is cleared before it is re-added and refreshed after, so it is
				// rebuilt for the new mode.
				switcher.toolbar.clear();
				if (!switcher.isToolbarShown())
				{
					// Index 0 places the toolbar before the content in root.
					switcher.root.addView(switcher.toolbar, 0);
				}
				switcher.toolbar.refresh();

				switcher.controller.storeViewMode(1);
				break;
				
			// toolbar only
			case 2:
				if (!switcher.isToolbarShown())
				{
					switcher.root.addView(switcher.toolbar, 0);
				}
				switcher.root.removeView(switcher.contentHolder);
				switcher.toolbar.setExpanded(true);
				switcher.toolbar.refresh();
				
				switcher.controller.storeViewMode(2);
				break;
		}
		
		// Resource 0 removes the background.
		if (background != null) background.setBackgroundResource(0);
	}
}
