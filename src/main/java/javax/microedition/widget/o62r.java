package javax.microedition.widget;

import android.view.View;
import android.widget.AdapterView;

class o62r implements AdapterView.OnItemLongClickListener {
    final qss3 ilgi;
    final n5oz ges8;

    o62r(qss3 cv, n5oz owner) {
        this.ilgi= cv;
        this.ges8= owner;
    }

    /**
     * Long press opens the actions for the pressed item and records its index unless it is -1.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        ItemViewHolder holder= view == null ? null : (ItemViewHolder) view.getTag();
        if (holder != null) {
            this.ilgi.ges8(holder);
            if (holder.position != -1) {
                ((n5oz) this.ilgi.ilgi).xcl5= holder.position;
            }
        }
        // The event is consumed, so no item click follows.
        return true;
    }

}
