package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.ui.Dialogs;
import fendelor.app.util.TaskExecutor;

class ExportCallback implements qkk {
	final javax.microedition.widget.TypedItem listener;
	final NavBrowser owner;
	final String path;
	final String name;

	ExportCallback(NavBrowser owner, javax.microedition.widget.TypedItem listener, String path, String name) {
		this.owner = owner;
		this.listener = listener;
		this.path = path;
		this.name = name;
	}

	/**
	 * Cancel copies (with option 1 moves) the old folder through MapSaveTask. Otherwise the data
	 * directory path is set, a failure there is only printed, and the confirmation alert is shown
	 * regardless.
	 */
	public void commandAction(Command a, Screen d) {
		if (a == Dialogs.CANCEL)
			// cancel
			TaskExecutor.execute(new MapSaveTask(this));
		else {
			if (owner.storageDir != null) {
				try {
					owner.storageDir.setDefaultPath(path);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			TaskExecutor.execute(new ReplaceConfirmTask(this));
		}
	}

}
