/*
 * Answers the connect question: any command brings back the current canvas, and only OK starts the
 * GPS on the startup task's browser.
 */
package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.ui.Dialogs;
import fendelor.ui.AppController;

class StartupCallback implements qkk {
	final StartupTask owner;

	StartupCallback(StartupTask owner) {
		this.owner = owner;
	}

	public void commandAction(Command a, Screen d) {
		AppController.showCurrentCanvas();
		if (a == Dialogs.OK)
			owner.owner.startGps();
	}
}
