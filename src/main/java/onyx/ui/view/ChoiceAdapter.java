package onyx.ui.view;

import javax.microedition.widget.fzca;

class ChoiceAdapter implements ItemStateAccessor {
	@Override
	public String readState(Object item) {
		fzca item2 = (fzca) item;
		int selected = item2.b_();
		// A negative result from b_ yields an empty string instead of a lookup through ges8.
		if (selected >= 0)
			return item2.ges8(selected);

		return "";
	}

	@Override
	public void writeState(Object item, String state) {
		fzca item2 = (fzca) item;
		int index = SelectionPersistence.indexOf(item2, state);
		// Unknown states (index -1) and out-of-range indices are ignored, so the selection stays
		// as it was.
		if ((index >= 0) && (index < item2.c_()))
			item2.ges8(index, true);
	}
}
