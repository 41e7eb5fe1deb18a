/*
 * An expandable list that belongs to an n5oz. Its long-click, group-click and child-click
 * listeners are each built from this list and the owner, and holder handling and context-menu
 * creation are passed to the owner's zla8. Each touch also stores its x position in ges8.
 */
package javax.microedition.widget;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

class qss3 extends ExpandableListView implements uyrp {
    final n5oz ilgi;
    int ges8 = 0;


    public qss3(n5oz owner, Context context) {
        super(context);
        ilgi = owner;
        super.setOnItemLongClickListener(new o62r(this, owner));
        super.setOnGroupClickListener(new v7pg(this, owner));
        super.setOnChildClickListener(new b600(this, owner)) ;
    }

    public void ges8(ItemViewHolder holder) {
        ilgi.zla8.ilgi(holder);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev!=null) {
            // The cast truncates the float x; a null event keeps the previous value.
            ges8 = (int)ev.getX();
        }
        return super.onTouchEvent(ev);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
        ContextMenu.ContextMenuInfo menuInfo) {
        ilgi.zla8.ges8(menu, v, menuInfo);
    }
}
