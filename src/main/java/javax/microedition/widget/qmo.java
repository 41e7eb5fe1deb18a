package javax.microedition.widget;

import android.view.View;
import android.widget.AdapterView;

class qmo implements AdapterView.OnItemLongClickListener {

    final ContextListView ilgi;
    final n5oz ges8;

    qmo(ContextListView list, n5oz owner) {
        ilgi = list;
        ges8 = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        // The tag must be a ItemViewHolder. A missing view or tag just skips the holder step.
        ItemViewHolder holder = view==null ? null : (ItemViewHolder) view.getTag();
        if (holder!=null) {
            ilgi.showItemMenu(holder);
        }
        ((n5oz)ilgi.contextHost).xcl5 = i;
        // Returning true consumes the long press, so the list does not open its own context menu.
        return true;
    }
}
