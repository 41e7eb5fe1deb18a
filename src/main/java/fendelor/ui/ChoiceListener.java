/*
 * Handles a command on a screen: the Dialogs next command queues a CloseAction for this listener
 * on the task executor, and any other command makes the choice's self visible again.
 */
package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;

class ChoiceListener implements qkk {

	final Choice command;
	final String label;

	ChoiceListener(Choice cmd, String label) {
		this.command = cmd;
		this.label = label;
	}

	@Override
	public void ges8(Command pressedOption, Screen currentScreen) {
		if (pressedOption == Dialogs.nextCommand) {
			fendelor.app.util.TaskExecutor.execute(new CloseAction(this));
		} else {
			command.self.setVisible(true);
		}
	}
}
