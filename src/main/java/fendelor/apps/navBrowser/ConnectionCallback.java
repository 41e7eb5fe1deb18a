package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.apps.commands.MapRegistry;

class ConnectionCallback implements qkk {
	final NavBrowser owner;
	ConnectionCallback(NavBrowser owner) {
		this.owner = owner;
	}
	public void commandAction(Command a, Screen d) {
		// Type 7 is Command.EXIT; any other command checks again with checkMapData(false, true).
		if (a.getCommandType()==7)
			// exit
			MapRegistry.getCurrentMap().setBusy(false);
		else
			owner.checkMapData(false, true);
	}
}
