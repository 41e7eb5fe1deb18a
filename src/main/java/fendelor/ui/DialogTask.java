package fendelor.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Shows an alert with a single OK command. Dismissing it dispatches nextScreen through
 * DialogDismissListener.
 */
final class DialogTask implements Runnable {
	final String title;
	final String message;
	final Displayable nextScreen;

	DialogTask(String title, String message, Displayable nextScreen) {
		this.title = title;
		this.message = message;
		this.nextScreen = nextScreen;
	}

	@Override
	public void run() {
		Dialogs.showChoiceAlert(title, message, new Command[] { Dialogs.okCommand }, new DialogDismissListener(this));
	}
}
