package fendelor.ui;

import javax.microedition.widget.av5z;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

class DialogDismissListener implements qkk {

	final DialogTask owner;

	DialogDismissListener(DialogTask task) {
		this.owner = task;
	}

	@Override
	public void commandAction(av5z command, Screen source) {
		AppController.getDisplay().dispatchEvent(AppController.getDisplay().getCurrent());
	}

}
