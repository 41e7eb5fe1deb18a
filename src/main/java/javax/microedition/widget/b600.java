package javax.microedition.widget;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A click on a child row selects it and runs the list's select command.
 */
class b600 implements ExpandableListView.OnChildClickListener {
    final qss3 list;
    final n5oz owner;

    b600(qss3 list, n5oz owner) {
        this.list = list;
        this.owner = owner;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        owner.xcl5 = owner.a64.childIndex(groupPosition, childPosition);
        owner.fire(owner.b74s, owner.zla8);
        return true;
    }
}
