package fendelor.apps.navBrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.apps.common.AppContext;

class DisconnectCallback implements CommandListener {
	final NavBrowser owner;

	DisconnectCallback(NavBrowser owner) {
		this.owner = owner;
	}

	public void commandAction(Command a, Displayable d) {
		// Type 7 is Command.EXIT; any other command calls connect(true, false), the flags reversed
		// from ConnectionCallback.
		if (a.getCommandType() == 7)
			// exit
			AppContext.getApp().exit(false);
		else
			owner.connect(true, false);
	}
}
