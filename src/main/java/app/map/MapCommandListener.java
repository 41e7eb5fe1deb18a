package app.map;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;
import fendelor.app.util.ObjectConsumer;
import fendelor.app.util.TaskExecutor;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

final class MapCommandListener implements CommandListener {
	final boolean persist;

	final Displayable callback;

	final ObjectConsumer mapForm;

	MapCommandListener(boolean persist, Displayable callback, ObjectConsumer mapForm) {
		this.persist = persist;
		this.callback = callback;
		this.mapForm = mapForm;
	}

	@Override
	public void commandAction(Command action, Displayable displayed) {
		// Next shows a busy ticker on the current screen, if there is one, and connects in the
		// background. Any other command returns straight to the main canvas.
		if (action == Dialogs.nextCommand) {
			Ticker wait = new Ticker(Messages.busyText + "...");
			if (displayed != null) {
				displayed.setTicker(wait);
			}
			TaskExecutor.execute(new ConnectTask(this, displayed), 124);
		} else {
			AppController.getDisplay().setDisplay(AppController.getInstance().canvas);
		}
	}
}
