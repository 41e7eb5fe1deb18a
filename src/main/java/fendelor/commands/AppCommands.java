/*
 * Registers one receiver with the host's search commands under the label "Schnell-Befehle" with
 * command id 1. When accept later gets that id, it opens a CommandView over all of the host's map
 * state and logs any exception instead of passing it on. register must run before accept, because
 * accept reads the static host that register sets and unregister clears.
 */
package fendelor.commands;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandView;
import fendelor.apps.commands.RemoteApi;
import fendelor.apps.commands.Receiver;
import fendelor.app.util.Logger;

public class AppCommands implements Receiver {

	private static AppHost app;

	private static AppCommands instance;

	public static String getName() {
		return "AppCommands";
	}
	
	public static void register(AppHost host) {
		app = host;
		instance = new AppCommands();
		// The Integer 1 given here comes back as the data for accept, where it selects case 1.
		app.getSearchCommands().addCommand("Schnell-Befehle", null, RemoteApi.NONE,
				instance, new Integer(1));
	}

	public static void unregister(AppHost host) {
		app = null;
		instance = null;
	}

	
	private AppCommands() {
		init();
	}

	private void init() {

	}


	/** Handles the selected command. */
	@Override
	public void accept(Object data) {
		// Data that is not an Integer, and any id other than 1, does nothing.
		if(data instanceof Integer) {
			int cmd = ((Integer) data).intValue();
			switch(cmd) {
			case 1: {
				try {
					CommandView cview = new CommandView(app.getMapState()
							.all(), false);
					cview.onShow();
				} catch(Exception exx) {
					Logger.logException("", exx );
					exx.printStackTrace();
				}
				break;}
			default : {
				break;}
			}
		}
	}

	@Override
	public String toString() {
		return getName();
	}


	@Override
	public boolean equals(Object obj) {
		// Equality goes by toString, so any object whose string is "AppCommands" counts as equal;
		// null never does.
		return obj != null ? toString().equals(obj.toString()) :
			false;
	}
	
}
