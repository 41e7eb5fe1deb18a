package javax.microedition.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a list row selects it and runs the list's select command; a touch on the row's
 * second icon (its "more" or info sign) opens the row's actions instead.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ContextListView list;
    final n5oz owner;

    ItemClickListener(ContextListView list, n5oz owner) {
        this.list = list;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.xcl5 = position;
        ItemViewHolder holder = view == null ? null : (ItemViewHolder) view.getTag();
        if (holder != null && holder.imageView2 != null && holder.imageView2.getWidth() > 0
                && list.lastTouchX >= holder.imageView2.getLeft()) {
            list.showItemMenu(holder);
        } else {
            owner.fire(owner.b74s, owner.zla8);
        }
    }
}
