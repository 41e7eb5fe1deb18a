/*
 * Handles the command of a prompt shown by the browser: exit counts the exit and leaves, and any
 * other command returns to the wrapped screen and stops the map after a delay.
 */
package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.common.Features;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.ui.AppController;
import fendelor.app.util.DeviceInfo;
import fendelor.app.util.TaskExecutor;

class ImportCallback implements qkk {
	final Screen wrapped;
	final NavBrowser owner;

	ImportCallback(NavBrowser owner, Screen wrapped) {
		this.owner = owner;
		this.wrapped = wrapped;
	}

	public void commandAction(Command a, Screen d) {
		// Type 7 is Command.EXIT: the exit is counted and a ping is sent only when the net features
		// are on, before exiting.
		if (a.getCommandType() == 7) {
			// exit
			DeviceInfo.getInstance().exitCount++;
			if (MapRegistry.hasNetMap()) {
				TaskExecutor.execute(new CounterPing(this));
			}
			MapRegistry.getCurrentMap().setBusy(false);
		} else {
			// Only non-exit commands get here; with no wrapped screen the display is left as it
			// is.
			if (wrapped != null)
				AppController.getDisplay().setCurrent(wrapped);
			if (Features.getInstance().getPendingImport() != null)
				Dialogs.showMessage(Messages.confirmNoteLabel, Messages.RESTART_HINT, true);
			// Posted after the optional restart hint is shown, so the StopMapTask runs on the
			// display 500 ms later.
			AppController.postDelayedToDisplay(new StopMapTask(owner), 500);
		}
	}

}
