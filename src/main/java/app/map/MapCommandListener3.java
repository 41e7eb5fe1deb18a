package app.map;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.ui.Dialogs;
import fendelor.app.util.TaskExecutor;

class MapCommandListener3 implements CommandListener {
	
	final MapDownloadScreen popup;
	final boolean hideOnEvent;
	
	MapCommandListener3(MapDownloadScreen popup, boolean hide) {
		this.popup = popup;
		this.hideOnEvent = hide;
	}

	@Override
	public void commandAction(Command command, Displayable source) {
		// Next runs MapTask on the executor. Any other command hides the popup, and only when
		// hideOnEvent is set.
		if (command == Dialogs.nextCommand) {
			TaskExecutor.execute(new MapTask(this));
		} else {
			if (hideOnEvent) {
				popup.hide();
			}
		}
	}

}
