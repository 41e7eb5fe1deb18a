package fendelor.ui;

import fendelor.util.Task;
import fendelor.app.util.PropertyManager;

class NameAction extends Task {
	final NameItem view;

	NameAction(NameItem view, String s) {
		super(s);
		this.view = view;
	}

	/**
	 * Asks whether to store the entered name; yes stores it.
	 */
	public void show() {
		Dialogs.showAlertWithAction(view.filterHandler.id, label, this);
	}

	@Override
	public void execute() {
		String s = view.ot3q();

		// validating the entered name
		if (view.filterHandler.filter != null && s.length() > 0 && view.filterHandler.filter.accepts(s)) {
			view.filterHandler.runCommand(s);
			PropertyManager.getInstance().setString(view.filterHandler.key, s);
		}
	}
}
