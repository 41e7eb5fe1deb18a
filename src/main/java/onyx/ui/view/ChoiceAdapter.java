/*
 * Turns a TypedItem's selection into its entry text, or an empty string when the index is
 * negative, and back through SelectionPersistence.indexOf, ignoring text that is not found.
 */
package onyx.ui.view;

import javax.microedition.widget.TypedItem;

class ChoiceAdapter implements ItemStateAccessor {
	@Override
	public String readState(Object item) {
		TypedItem item2 = (TypedItem) item;
		int selected = item2.b_();
		if (selected >= 0)
			return item2.ges8(selected);

		return "";
	}

	@Override
	public void writeState(Object item, String state) {
		TypedItem item2 = (TypedItem) item;
		int index = SelectionPersistence.indexOf(item2, state);
		if ((index >= 0) && (index < item2.c_()))
			item2.ges8(index, true);
	}
}
