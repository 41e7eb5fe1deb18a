/*
 * ListView that routes interaction to its n5oz host. Long clicks go to a qmo and clicks to an
 * ItemClickListener, each built with this view and the host. Item-menu requests and context-menu
 * creation are passed to the host's zla8.
 */
package javax.microedition.widget;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose item clicks, long clicks and context menu are routed to the owning
 * n5oz.
 */
class ContextListView extends ListView implements uyrp
{
	final n5oz contextHost;
	/**
	 * X coordinate, in view pixels, of the most recent non-null touch event, recorded before
	 * ListView handles it.
	 */
	int lastTouchX = 0;
	
	public ContextListView(n5oz contextHost, Context context)
	{
		super(context);
		this.contextHost = contextHost;
		super.setOnItemLongClickListener(new qmo(this, contextHost));
		super.setOnItemClickListener(new ItemClickListener(this, contextHost));
	}
	
	public void showItemMenu(ItemViewHolder h)
	{
		contextHost.zla8.ilgi(h);
	}
	
	public boolean onTouchEvent(MotionEvent e)
	{
		if (e != null) lastTouchX = (int)e.getX();
		return super.onTouchEvent(e);
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		contextHost.zla8.ges8(menu, v, menuInfo);
	}
}
