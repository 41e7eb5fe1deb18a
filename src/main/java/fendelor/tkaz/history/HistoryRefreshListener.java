package fendelor.tkaz.history;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.history.History;
import fendelor.ui.Dialogs;

class HistoryRefreshListener implements qkk {

	final HistoryScreen screen;

	HistoryRefreshListener(HistoryScreen screen) {
		this.screen = screen;
	}

	/**
	 * Clears the whole history once the user has confirmed it.
	 * 
	 * @param cmd
	 *            the chosen command
	 * @param list
	 *            the displayable the command belongs to
	 */
	@Override
	public void commandAction(Command cmd, Screen list) {
		if (cmd == Dialogs.nextCommand) {
			History.instance.clear();
			screen.reloadEntries();
		}
	}

}
