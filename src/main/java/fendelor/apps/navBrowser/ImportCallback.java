package fendelor.apps.navBrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.apps.common.AppContext;
import fendelor.apps.common.Features;
import fendelor.lang.Texts;
import fendelor.ui.Dialogs;
import fendelor.ui.AppController;
import fendelor.util.AppStats;
import fendelor.apps.commands.TaskRunner;

class ImportCallback implements CommandListener {
	final Displayable wrapped;
	final NavBrowser owner;

	ImportCallback(NavBrowser owner, Displayable wrapped) {
		this.owner = owner;
		this.wrapped = wrapped;
	}

	public void commandAction(Command a, Displayable d) {
		// Type 7 is Command.EXIT: the exit is counted and a ping is sent only when reporting is
		// enabled, before exiting.
		if (a.getCommandType() == 7) {
			// exit
			AppStats.getInstance().exitCount++;
			if (AppContext.shouldReport()) {
				TaskRunner.execute(new CounterPing(this));
			}
			AppContext.getApp().exit(false);
		} else {
			if (wrapped != null)
				AppController.getDisplay().setCurrent(wrapped);
			if (Features.getInstance().getPendingImport() != null)
				Dialogs.showMessage(Texts.IMPORT_TITLE, Texts.RESTART_HINT, true);
			// Other commands restore the wrapped screen if there is one, warn when an import is
			// pending, and relaunch after 500 ms.
			AppController.postDelayedToDisplay(new RelaunchTask(this), 500);
		}
	}

}
