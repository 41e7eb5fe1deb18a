package fendelor.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class DialogDismissListener implements CommandListener {

	final DialogTask owner;

	DialogDismissListener(DialogTask task) {
		this.owner = task;
	}

	@Override
	public void commandAction(Command command, Displayable source) {
		AppController.getDisplay().dispatchEvent(owner.nextScreen);
	}

}
