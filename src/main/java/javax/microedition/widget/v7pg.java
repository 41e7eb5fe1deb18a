package javax.microedition.widget;

import android.view.View;
import android.widget.ExpandableListView;

import onyx.ui.view.ItemDescriptor;

/**
 * A click on a group selects the index its row carries (its descriptor's flags); a group without
 * children is picked like a row, one with children opens or closes.
 */
class v7pg implements ExpandableListView.OnGroupClickListener {
    final qss3 list;
    final n5oz owner;

    v7pg(qss3 list, n5oz owner) {
        this.list = list;
        this.owner = owner;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        humf adapter = owner.a64;
        owner.xcl5 = ((ItemDescriptor) adapter.descriptors.elementAt(adapter.groupIndex(groupPosition))).flags;
        if (adapter.getChildrenCount(groupPosition) == 0) {
            owner.fire(owner.b74s, owner.zla8);
            return true;
        }
        return false;
    }
}
