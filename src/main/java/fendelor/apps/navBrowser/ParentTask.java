package fendelor.apps.navBrowser;

import fendelor.app.util.TaskExecutor;
import fendelor.util.Task;

class ParentTask extends Task {
	final BrowserMapController parent;

	ParentTask(BrowserMapController parent, String title) {
		super(title);
		this.parent = parent;
	}

	public void execute() {
		// The place search opens around the map's selected position (its centre, once the map is
		// ready).
		TaskExecutor.execute(new LocationSearchTask(parent.browser));
	}
}
