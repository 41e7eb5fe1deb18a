package fendelor.apps.navBrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.ui.Dialogs;
import fendelor.ui.AppController;

class StartupCallback implements CommandListener {
	final StartupTask owner;

	StartupCallback(StartupTask owner) {
		this.owner = owner;
	}

	/**
	 * The dialog is dismissed for every command; a session starts only on OK.
	 */
	public void commandAction(Command a, Displayable d) {
		AppController.showCurrentCanvas();
		if (a == Dialogs.OK)
			owner.owner.startSession(1);
	}
}
