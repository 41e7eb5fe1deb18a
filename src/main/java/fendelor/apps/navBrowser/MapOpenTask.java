package fendelor.apps.navBrowser;

import fendelor.coord.GeoPoint;
import fendelor.archive.FileDB;
import fendelor.lang.Messages;
import app.map.MapManagementDialog;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class MapOpenTask extends ExecutorBound {
	final NavBrowser owner;
	final int index;
	final GeoPoint route;
	MapManagementDialog loader;

	MapOpenTask(NavBrowser browser, GeoPoint route, int index) {
		owner = browser;
		this.route = route;
		this.index = index;
		// the loader is a screen, so it is made here on the UI thread, not on the task's worker
		loader = new MapListener(this, NavBrowser.instance, route);
	}

	public void execute() {
		FileDB.closeAll();
		loader.applySelection(index, true);
		// The manager is kept only if loading returns without throwing.
		owner.mapManagement = loader;
	}

	public void onFinished() {
		if (error == null) {
			// only for the first map
			if (index == 0) {
				// the rows are built from the entries here, on the UI thread (or a pending reload starts)
				loader.resumeOrReload();
				loader.center();
				loader.show();
			}
		} else if (!loader.cancelled) {
			Logger.error(Messages.MAP_LOAD_ERROR, error);
			error.printStackTrace();
		}
	}
}
