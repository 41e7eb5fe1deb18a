package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.track.Track;
import fendelor.ui.Dialogs;
import fendelor.ui.AppController;

class FileOpenCallback implements qkk {
	final BrowserMapController parent;
	final String name;
	final Track listener;

	FileOpenCallback(BrowserMapController parent, String name, Track listener) {
		this.parent = parent;
		this.name = name;
		this.listener = listener;
	}

	/**
	 * Every command saves the track; only OK saves it over an existing file. The map canvas is
	 * shown afterwards in both cases.
	 */
	public void commandAction(Command a, Screen d) {
		parent.startDownload(name, listener, a == Dialogs.OK);
		AppController.getDisplay().setCurrent(parent.browser.mapScreen.getScreen());
	}
}
