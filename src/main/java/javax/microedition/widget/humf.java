package javax.microedition.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.Vector;

import onyx.ui.view.ItemDescriptor;

/**
 * Adapter of a two-level list: rows whose descriptor has no parent are groups, the others are
 * the children of the group made from their parent descriptor. Rows are addressed by their index
 * in the order they were added, and drawn as ItemListAdapter draws them.
 */
class humf extends BaseExpandableListAdapter {
	final ItemListAdapter rows;
	/**
	 * The descriptor of each row (null for rows added by text).
	 */
	final Vector descriptors = new Vector();

	humf(Context context, View host) {
		rows = new ItemListAdapter(context, host);
	}

	/**
	 * Adds a row; returns its index.
	 */
	int ges8(ItemDescriptor d) {
		descriptors.addElement(d);
		int index = rows.addItem(d);
		notifyDataSetChanged();
		return index;
	}

	/**
	 * Removes the row at the index.
	 */
	void ilgi(int index) {
		descriptors.removeElementAt(index);
		rows.removeItem(index);
		notifyDataSetChanged();
	}

	/**
	 * Removes all rows.
	 */
	void ges8() {
		descriptors.removeAllElements();
		rows.clearItems();
		notifyDataSetChanged();
	}

	/**
	 * Returns the text of the row that carries the index in its descriptor's flags (the index a
	 * click or long press on it selects), or null.
	 */
	String ges8(int index) {
		for (int i = 0; i < descriptors.size(); i++)
			if (descriptors.elementAt(i) != null && ((ItemDescriptor) descriptors.elementAt(i)).flags == index)
				return ((ListItem) rows.items.elementAt(i)).label;
		return null;
	}

	/**
	 * Returns the index of the first row with the text, or -1.
	 */
	int ges8(String text) {
		for (int i = 0; i < rows.items.size(); i++)
			if (((ListItem) rows.items.elementAt(i)).label.equals(text))
				return i;
		return -1;
	}

	/**
	 * Inserts a row of text and image at the index.
	 */
	void ges8(int index, String text, Image image) {
		descriptors.insertElementAt(null, index);
		rows.insertItem(index, text, image);
		notifyDataSetChanged();
	}

	/**
	 * Changes the text and image of the row at the index.
	 */
	void ilgi(int index, String text, Image image) {
		rows.updateItem(index, text, image);
		notifyDataSetChanged();
	}

	private ItemDescriptor parentOf(int index) {
		ItemDescriptor d = (ItemDescriptor) descriptors.elementAt(index);
		return d != null ? d.parent : null;
	}

	/**
	 * Returns the row index of a group.
	 */
	int groupIndex(int groupPosition) {
		int n = -1;
		for (int i = 0; i < descriptors.size(); i++)
			if (parentOf(i) == null && ++n == groupPosition)
				return i;
		return -1;
	}

	/**
	 * Returns the row index of a child of a group.
	 */
	int childIndex(int groupPosition, int childPosition) {
		Object group = descriptors.elementAt(groupIndex(groupPosition));
		int n = -1;
		for (int i = 0; i < descriptors.size(); i++)
			if (group != null && parentOf(i) == group && ++n == childPosition)
				return i;
		return -1;
	}

	public int getGroupCount() {
		int n = 0;
		for (int i = 0; i < descriptors.size(); i++)
			if (parentOf(i) == null)
				n++;
		return n;
	}

	public int getChildrenCount(int groupPosition) {
		Object group = descriptors.elementAt(groupIndex(groupPosition));
		int n = 0;
		for (int i = 0; i < descriptors.size(); i++)
			if (group != null && parentOf(i) == group)
				n++;
		return n;
	}

	public Object getGroup(int groupPosition) {
		return rows.getItem(groupIndex(groupPosition));
	}

	public Object getChild(int groupPosition, int childPosition) {
		return rows.getItem(childIndex(groupPosition, childPosition));
	}

	public long getGroupId(int groupPosition) {
		return groupIndex(groupPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childIndex(groupPosition, childPosition);
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return rows.getView(groupIndex(groupPosition), convertView, parent);
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return rows.getView(childIndex(groupPosition, childPosition), convertView, parent);
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
