/*
 * Command listener for the alert that DialogTask shows. Any command re-dispatches the display's
 * current screen and ignores both the command and its source.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

class DialogDismissListener implements qkk {

	final DialogTask owner;

	DialogDismissListener(DialogTask task) {
		this.owner = task;
	}

	@Override
	public void commandAction(Command command, Screen source) {
		AppController.getDisplay().dispatchEvent(AppController.getDisplay().getCurrent());
	}

}
