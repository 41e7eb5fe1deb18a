package fendelor.apps.navBrowser;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.apps.commands.MapRegistry;

class DisconnectCallback implements qkk {
	final NavBrowser owner;

	DisconnectCallback(NavBrowser owner) {
		this.owner = owner;
	}

	public void commandAction(Command a, Screen d) {
		// Type 7 is Command.EXIT; any other command calls checkMapData(true, false), the flags reversed
		// from ConnectionCallback.
		if (a.getCommandType() == 7)
			// exit
			MapRegistry.getCurrentMap().setBusy(false);
		else
			owner.checkMapData(true, false);
	}
}
