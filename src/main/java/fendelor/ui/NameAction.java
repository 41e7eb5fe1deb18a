package fendelor.ui;

import fendelor.util.Task;
import fendelor.app.util.PropertyManager;

class NameAction extends Task {
	final NameItem view;

	NameAction(NameItem view, String s) {
		super(s);
		this.view = view;
	}

	@Override
	public void execute() {
		String s = view.getText();

		// validating the entered name
		if (view.editor.validator != null && s.length() > 0 && view.editor.validator.accepts(s)) {
			view.editor.apply(s);
			PropertyManager.getInstance().setString(view.editor.key, s);
		}
	}
}
