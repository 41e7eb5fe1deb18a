package app.map;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.ui.Dialogs;
import fendelor.app.util.TaskExecutor;

class MapCommandListener3 implements qkk {
	
	final MapDownloadScreen popup;
	final boolean hideOnEvent;
	
	MapCommandListener3(MapDownloadScreen popup, boolean hide) {
		this.popup = popup;
		this.hideOnEvent = hide;
	}

	@Override
	public void commandAction(Command command, Screen source) {
		// Next runs ConfirmAction on the executor. Any other command hides the popup, and only when
		// hideOnEvent is set.
		if (command == Dialogs.nextCommand) {
			TaskExecutor.execute(new ConfirmAction(this));
		} else {
			if (hideOnEvent) {
				popup.hide();
			}
		}
	}

}
