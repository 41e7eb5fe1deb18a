package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

/**
 * Shows an alert with a single OK command. Dismissing it dispatches, through DialogDismissListener,
 * the screen the display holds then: nextScreen (the one at call time), or a screen set while the
 * alert showed (e.g. a closed progress screen's return screen).
 */
final class DialogTask implements Runnable {
	final String title;
	final String message;
	final Screen nextScreen;

	DialogTask(String title, String message, Screen nextScreen) {
		this.title = title;
		this.message = message;
		this.nextScreen = nextScreen;
	}

	@Override
	public void run() {
		Dialogs.showChoiceAlert(title, message, new Command[] { Dialogs.okCommand }, new DialogDismissListener(this));
	}
}
