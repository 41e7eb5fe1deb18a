/*
 * Choice group that maps the index returned for each appended object's toString text back to that
 * object, so the current selection can be returned as the object.
 */
package onyx.ui.view;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.widget.TypedItem;

public class ObjectChoiceGroup extends TypedItem {
	private Hashtable objectsByIndex = new Hashtable();

	public ObjectChoiceGroup(String caption, Object model[]) {
		super(caption, 4);

		for (Object item : model) {
			append(item);
		}
	}

	public void append(Object item) {
		int index = ges8(item.toString(),null /* no image */);
		objectsByIndex.put(index, item);
	}

	public Object getSelectedObject() {
		int index = this.b_();
		return objectsByIndex.get(index);
	}

	public void select(Object item) {
		Enumeration index = objectsByIndex.keys();
		while (index.hasMoreElements()) {
			Integer itemIndex=(Integer)index.nextElement();
			// Matches by identity, not equals, so an object that was never appended leaves the
			// selection unchanged.
			if (objectsByIndex.get(itemIndex)==item) {
				this.ges8(itemIndex.intValue(),true);
				return;
			}
		}
	}
}
