/*
 * Entry point for the waypoints feature, keeping the host and a single instance in static fields.
 * init registers a waypoints.searchmode property with default 2 and search radius options. It then
 * adds two page commands, add and list, with the instance as receiver, and enters the instance in
 * the map registry's history. accept tells the two commands apart by the flag string, and dispose
 * removes the history entry and clears both statics.
 */
package fendelor.waypoints;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapEventListener;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.Receiver;
import fendelor.lang.Messages;
import fendelor.app.util.DeviceInfo;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;
import fendelor.util.OptionList;

/**
 * Module for the waypoints feature.
 */
public class WaypointsModule implements Runnable, MapEventListener, Receiver {

	static AppHost host;
	private static WaypointsModule instance;

	public static String getName() {
		return Messages.waypointsName;
	}

	public static void init(AppHost h) {
		host = h;
		instance = new WaypointsModule();
		PropertyManager.getInstance().registerProperty(
				"waypoints.searchmode",
				String.valueOf(2),
				new ResourceFilter(
						4, 3, 2,
						Messages.searchTitle,
						Messages.searchName,
						new OptionList(Messages.searchRadiusOptions)));
		// The message strings given here are the exact objects accept compares against.
		host.getShadowCommands().addPageCommand(CommandGroup.ADD_WAYPOINT, instance,Messages.addLabel);
		host.getShadowCommands().addPageCommand(CommandGroup.WAYPOINT_LIST, instance,Messages.waypointsName);
		host.getShadowCommands().refresh();
		MapRegistry.addHistory(instance);
	}
	
	/**
	 * Takes the module out of the map's history and clears the static references.
	 */
	public static void dispose(AppHost h) {
		// Removal happens only when a map is current; the statics are cleared either way.
		if (instance != null && MapRegistry.getCurrentMap() != null) {
			MapRegistry.getCurrentMap().getHistory().removeElement(instance);
		}
		host = null;
		instance = null;
	}
	
	private WaypointsModule() {
	}

	public void onEvent(int event, Object data) {
	}

	public void run() {
		// Refreshes the command host; the add command posts this module to the route host as its
		// Runnable.
		if (MapRegistry.getCurrentMap().getCommandHost() != null)
			MapRegistry.getCurrentMap().getCommandHost().refresh();
	}

	public void accept(Object flag) {
		// Comparison is by identity, so the flag must be the same string object registered in
		// init.
		if (flag == Messages.waypointsName) {
			try {
				(new WaypointList(host)).flushGraphics();
			} catch (Exception e) {
				Logger.logException("Waypoints.onMenuItemSelected", e);
			}
		} else if (flag == Messages.addLabel) {
			MapRegistry.getCurrentMap().getRouteHost().post(this);
		}
		// cpuCount is incremented on every accept, whatever the flag.
		DeviceInfo.getInstance().cpuCount++;
	}

	public String toString() {
		return getName();
	}

	public boolean equals(Object other) {
		// Equality is by toString, which returns the module name, so any object with the same
		// string matches.
		return other != null ? toString().equals(other.toString()) : false;
	}
}
