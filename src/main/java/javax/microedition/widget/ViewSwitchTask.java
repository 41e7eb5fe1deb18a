/*
 * Runnable that rearranges the kfmz container of an o78y. rwij is told the mode first. Then y82u
 * and a64 are added or removed: mode 0 keeps only y82u, mode 1 keeps both with a64 first, and mode
 * 2 keeps only a64, expanded. Each add is guarded by y82u() or ghm7(), and the mode is recorded
 * through access$100.
 */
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
		// Set before any view changes; a mode outside 0 to 2 reaches only this call and the
		// background step.
		switcher.rwij.setMode(targetState);
				
		switch (targetState)
		{
			// content only
			case 0:
				if (!switcher.y82u())
				{
					switcher.kfmz.addView(switcher.y82u);
					switcher.bibe();
				}
				switcher.kfmz.removeView(switcher.a64);
				o78y.access$100(switcher, 0);
				break;
				
			// content and toolbar
			case 1:
				if (!switcher.y82u())
				{
					switcher.kfmz.addView(switcher.y82u);
					switcher.bibe();
				}
				
				switcher.a64.clear();
				if (!switcher.ghm7())
				{
					// Index 0 puts a64 ahead of y82u in kfmz's child order.
					switcher.kfmz.addView(switcher.a64, 0);
				}
				switcher.a64.refresh();

				o78y.access$100(switcher, 1);
				break;
				
			// toolbar only
			case 2:
				if (!switcher.ghm7())
				{
					switcher.kfmz.addView(switcher.a64, 0);
				}
				switcher.kfmz.removeView(switcher.y82u);
				switcher.a64.setExpanded(true);
				switcher.a64.refresh();
				
				o78y.access$100(switcher, 2);
				break;
		}
		
		// Resource 0 removes the given view's background after the switch; a null view is skipped.
		if (background != null) background.setBackgroundResource(0);
	}
}
