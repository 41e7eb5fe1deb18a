package fendelor.tkaz.ftpsync;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.ui.Dialogs;
import fendelor.app.util.Logger;

class HelpCommandListener implements qkk {

	final ServerAddressTask task;

	HelpCommandListener(ServerAddressTask task) {
		this.task = task;
	}

	/**
	 * Stops the server and, if help was chosen, opens the help page.
	 * 
	 * @param cmd
	 *            the chosen command
	 * @param list
	 *            the displayable the command belongs to
	 */
	@Override
	public void commandAction(Command cmd, Screen list) {
		if (cmd == Dialogs.helpCommand) {
			try {
				task.owner.screen.stop();
				FtpModule.host.getMidlet().platformRequest(
					"http://help.example/mobile_connectwithnetwork.html");
			} catch(Exception e) {
				Logger.logException2("Fehler beim Öffnen der Hilfe!", e);
			}
		} else  {
			task.owner.screen.stop();
		}
	}

}
