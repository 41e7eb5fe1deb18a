/*
 * Registers a History command among the host's normal commands, and choosing it opens a fresh
 * HistoryScreen each time. install stores the host and the single instance in static fields, and
 * uninstall only sets both back to null.
 */
package fendelor.tkaz.history;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.RemoteApi;
import fendelor.apps.commands.Receiver;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.history.History;

/**
 * history module
 */
public class HistoryModule implements Receiver {

	private static HistoryModule instance;
	private static AppHost host;

	private History model = History.instance;

	public static String getName() {
		return "History";
	}

	/**
	 * register commands
	 * @param theHost
	 */
	public static void install(AppHost theHost) {
		host = theHost;
		instance = new HistoryModule();
		// The command argument is null because accept ignores its parameter.
		host.getNormalCommands().addCommand(Messages.history, "history.png", RemoteApi.NONE, instance, null);
	}

	/**
	 * unregister commands
	 * @param theHost
	 */
	public static void uninstall(AppHost theHost) {
		host = null;
		instance = null;
	}

	@Override
	public void accept(Object obj) {
        // The screen captures the currently shown screen in its constructor, so it must be built
        // before setCurrent replaces that screen.
        HistoryScreen form = new HistoryScreen();
		AppController.getInstance().display.setCurrent(form);
	}
	
	@Override
	public String toString() {
		return "History";
	}
}
