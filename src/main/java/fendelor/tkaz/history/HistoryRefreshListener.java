package fendelor.tkaz.history;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.history.History;
import fendelor.ui.Dialogs;

class HistoryRefreshListener implements CommandListener {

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
	public void commandAction(Command cmd, Displayable list) {
		if (cmd == Dialogs.nextCommand) {
			History.instance.clear();
			screen.reloadEntries();
		}
	}

}
