/*
 * Refreshes the current map, then either asks whether to connect or, without the dialog, acts as
 * if OK was chosen, so GPS starts at once.
 */
package fendelor.apps.navBrowser;

import javax.microedition.widget.qkk;

import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

class StartupTask implements Runnable {
	final NavBrowser owner;
	final boolean showDialog;

	StartupTask(NavBrowser owner, boolean showDialog) {
		this.owner = owner;
		this.showDialog = showDialog;
	}

	public void run() {
		MapRegistry.getCurrentMap().refreshAll();
		qkk onOk = new StartupCallback(this);
		if (showDialog)
			Dialogs.askYesNo(Messages.CONNECT_TITLE,
					Messages.CONNECT_QUESTION, onOk);
		else
			onOk.commandAction(Dialogs.OK, null);

	}
}
