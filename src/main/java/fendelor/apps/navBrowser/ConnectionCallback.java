package fendelor.apps.navBrowser;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.apps.common.AppContext;

class ConnectionCallback implements CommandListener {
	final NavBrowser owner;
	ConnectionCallback(NavBrowser owner) {
		this.owner = owner;
	}
	public void commandAction(Command a, Displayable d) {
		// Type 7 is Command.EXIT; any other command reconnects with connect(false, true).
		if (a.getCommandType()==7)
			// exit
			AppContext.getApp().exit(false);
		else
			owner.connect(false, true);
	}
}
