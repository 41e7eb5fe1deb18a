/*
 * Registers one tool command with the host which, when chosen, opens a new FTP server screen and
 * starts the server. install must run first: it stores the host and the single instance in static
 * fields that the screen and dialogs read later. The command carries Integer 1, and accept matches
 * that value to start the screen.
 */
package fendelor.tkaz.ftpsync;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.Receiver;
import fendelor.lang.Messages;

/**
 * registers FileStore (FTP-server) commands
 */
public class FtpModule implements Receiver {

	static FtpModule instance;
	static AppHost host;
	/** The port the FTP server listens on. */
	public static int port = 1521;

	private FtpModule() {
	}

	public static String getName() {
		return "FileSyncFtp";
	}

	public static void install(AppHost theHost) {
		host = theHost;
		instance = new FtpModule();
		host.getToolCommands().addCommand(
			Messages.ftpServer, "load.png", Messages.ftpServerHint, instance, new Integer(1)
			);
		host.getToolCommands().refresh();
	}

	@Override
	public void accept(Object obj) {
		if (obj instanceof Integer) {
			switch (((Integer) obj).intValue()) {
			case 1: // start FTP server
				try {
					FtpServerScreen ui = new FtpServerScreen();
					ui.start();
				} catch (Exception ex) {
					// Only failures thrown outside start's own handling reach here, and they are
					// just printed.
					ex.printStackTrace();
				}
				break;
			}
		}
	}

}
