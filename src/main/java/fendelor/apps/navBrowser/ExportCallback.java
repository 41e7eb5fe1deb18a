package fendelor.apps.navBrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.ui.Dialogs;
import fendelor.apps.commands.TaskRunner;

class ExportCallback implements CommandListener {
	final javax.microedition.widget.fzca listener;
	final NavBrowser owner;
	final String path;
	final String name;

	ExportCallback(NavBrowser owner, javax.microedition.widget.fzca listener, String path, String name) {
		this.owner = owner;
		this.listener = listener;
		this.path = path;
		this.name = name;
	}

	/**
	 * Cancel stops through StopMapTask. Otherwise the data directory path is set, a failure there
	 * is only printed, and the confirmation alert is shown regardless.
	 */
	public void commandAction(Command a, Displayable d) {
		if (a == Dialogs.CANCEL)
			// cancel
			TaskRunner.execute(new StopMapTask(this));
		else {
			if (owner.dataDir != null) {
				try {
					owner.dataDir.setPath(path);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			TaskRunner.execute(new ReplaceConfirmTask(this));
		}
	}

}
