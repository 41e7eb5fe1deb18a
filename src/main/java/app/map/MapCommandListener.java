/*
 * Handles commands on a dialog screen. The Dialogs next command puts a busy ticker on the
 * displayed screen and runs a ConnectTask on the TaskExecutor; any other command returns the
 * display to the application canvas.
 */
package app.map;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import fendelor.app.util.ObjectConsumer;
import fendelor.app.util.TaskExecutor;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

final class MapCommandListener implements qkk {
	final boolean persist;

	final Screen callback;

	final ObjectConsumer mapForm;

	MapCommandListener(boolean persist, Screen callback, ObjectConsumer mapForm) {
		this.persist = persist;
		this.callback = callback;
		this.mapForm = mapForm;
	}

	@Override
	public void commandAction(Command action, Screen displayed) {
		if (action == Dialogs.nextCommand) {
			ProgressToast wait = new ProgressToast(Messages.busyText + "...");
			// Without a screen no ticker is shown, but the task still runs and receives the null
			// screen.
			if (displayed != null) {
				displayed.setTicker(wait);
			}
			// ConnectTask gets this listener, so it can read persist, callback and mapForm.
			TaskExecutor.execute(new ConnectTask(this, displayed), 124);
		} else {
			AppController.getDisplay().setDisplay(AppController.getInstance().canvas);
		}
	}
}
