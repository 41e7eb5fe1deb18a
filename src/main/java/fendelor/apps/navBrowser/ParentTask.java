package fendelor.apps.navBrowser;

import fendelor.geo.Position;
import fendelor.util.Task;

class ParentTask extends Task {
	final BrowserMapController parent;

	ParentTask(BrowserMapController parent, String title) {
		super(title);
		this.parent = parent;
	}

	public void execute() {
		// The selection is cast to Position, so a selection of another type throws
		// ClassCastException.
		parent.browser.searchPane.setTarget((Position) parent.browser.viewManager.getSelection(), null);
		parent.browser.viewManager.showPane(parent.browser.searchPane);
	}
}
