package javax.microedition.widget;

import android.view.View;
import android.widget.AdapterView;

import onyx.ui.view.ItemDescriptor;

class o62r implements AdapterView.OnItemLongClickListener {
    final qss3 ilgi;
    final n5oz ges8;

    o62r(qss3 cv, n5oz owner) {
        this.ilgi= cv;
        this.ges8= owner;
    }

    /**
     * Long press opens the actions for the pressed item and records the index its row carries (its
     * descriptor's flags), as a click does, unless its position is -1.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        ItemViewHolder holder= view == null ? null : (ItemViewHolder) view.getTag();
        if (holder != null) {
            this.ilgi.ges8(holder);
            if (holder.position != -1) {
                ges8.xcl5= ((ItemDescriptor) ges8.a64.descriptors.elementAt(holder.position)).flags;
            }
        }
        // The event is consumed, so no item click follows.
        return true;
    }

}
