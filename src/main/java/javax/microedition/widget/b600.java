package javax.microedition.widget;

import android.view.View;
import android.widget.ExpandableListView;

import onyx.ui.view.ItemDescriptor;

/**
 * A click on a child row selects the index it carries (its descriptor's flags) and runs the list's
 * select command.
 */
class b600 implements ExpandableListView.OnChildClickListener {
    final qss3 list;
    final n5oz owner;

    b600(qss3 list, n5oz owner) {
        this.list = list;
        this.owner = owner;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        owner.xcl5 = ((ItemDescriptor) owner.a64.descriptors.elementAt(owner.a64.childIndex(groupPosition, childPosition))).flags;
        owner.fire(owner.b74s, owner.zla8);
        return true;
    }
}
