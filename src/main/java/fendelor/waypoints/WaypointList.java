package fendelor.waypoints;

import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import onyx.services.AppServices;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandKind;
import fendelor.apps.commands.FlagValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.Layer;
import fendelor.track.PointWithDistance;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;
import fendelor.ui.DefaultMenuList;
import fendelor.ui.Dialogs;
import fendelor.ui.ListItem;
import fendelor.ui.MenuCommand;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

/**
 * A menu list of the points on the current map's route track, each labelled with its name and a
 * rounded distance. Its commands select, edit, remove, add, set a point as destination and, when a
 * primary service exists, navigate to it. The pois vector is kept parallel to the list entries, so
 * a selected index maps straight to its TrackPoint. fillList rebuilds both from the track; run
 * calls fillList, and the add command posts this list to the route host.
 */
public class WaypointList extends DefaultMenuList implements Runnable,
		qkk {

	/**
	 * Back shares the app-wide default command object, so it is matched by identity.
	 */
	private Command backCommand = AppController.defaultStyle;
	private MenuCommand editCommand = new MenuCommand(Messages.editLabel,
			Command.ITEM, 1, ListItem.loadIcon("edit_track.png"));
	private MenuCommand addCommand = new MenuCommand(Messages.addLabel,
			Command.ITEM, 2, ListItem.loadIcon("add.png"));
	private MenuCommand setTargetCommand = new MenuCommand(
			Messages.SET_TARGET, Command.ITEM, 3, ListItem
					.loadIcon("zielpunkt_set.png"));
	private MenuCommand removeCommand = new MenuCommand(Messages.removeLabel,
			Command.ITEM, 4, ListItem.loadIcon("close_wp.png"));
	private MenuCommand selectCommand = new MenuCommand(Messages.SELECT,
			Command.ITEM, 5, ListItem.loadIcon("edit_track.png"));
	private MenuCommand navigateCommand = new MenuCommand(Messages.startNavigation,
			Command.ITEM, 7, ListItem.loadIcon("edit_track.png"));

	/**
	 * Points in the same order as the list entries. An index at or past its size, such as the
	 * empty-label placeholder, is ignored by every command that checks it.
	 */
	private Vector pois = new Vector();
	/**
	 * Index chosen by the previous select or edit, -1 before any; choosing the same index twice
	 * triggers the route host call below.
	 */
	private int lastSelected = -1;

	public WaypointList(AppHost host) {
		addItem(backCommand);
		addItem(removeCommand);
		addItem(editCommand);
		addItem(setTargetCommand);
		addItem(addCommand);
		setEmptyItem(selectCommand);
		
		// Navigation is offered only when a primary service is available.
		if (AppServices.getInstance().getPrimaryService() != null) {
			addItem(navigateCommand);
		}
		
		setSelectionListener(this);
		this.pageIndex = 5;
		setPage(getHeight() / 2);
		setActive(true);
		fillList();
	}
	
	public void resetItems() {
		super.clearAll();
		// Layer.flags is reset only when the app is not busy.
		if (AppController.busy == false)
			Layer.flags = 0;
	}

	public void commandAction(Command option, Screen screen) {
		if (option == backCommand)
			resetItems();
		else if (option == selectCommand || option == editCommand) {
			int index = getSelectedIndex();
			if (index < pois.size()) {
				TrackPoint poi = (TrackPoint) pois.elementAt(index);
				if (MapRegistry.getCurrentMap().getCommandHost() != null) {
					if (MapRegistry.getCurrentMap().getCommandHost().isEnabled())
						MapRegistry.getCurrentMap().getCommandHost().setEnabled(false);

					// The command host is disabled if enabled, and the menu is reset before the
					// point becomes its target.
					resetMenu();
					MapRegistry.getCurrentMap().getCommandHost().setCommandTarget(CommandKind.SEPARATOR, poi);
				}
				// Editing, or selecting the already selected point again, passes the point to the
				// route host's isQueued.
				if (option == editCommand || index == lastSelected) {
					MapRegistry.getCurrentMap().getRouteHost().isQueued(poi);
				}
				lastSelected = index;
			}
		} else if (option == removeCommand) {
			int index = getSelectedIndex();
			if (index < pois.size()) {
				try {
					TrackPoint poi = (TrackPoint) pois.elementAt(index);
					// The route host is told first. The list entry and the point are removed only
					// if that call does not throw, which keeps both collections aligned.
					MapRegistry.getCurrentMap().getRouteHost().postAt(poi, null);
					removeItem(index);
					// Removed after the list entry at the same index, so both shrink together.
					pois.removeElementAt(index);
				} catch (Exception e) {
					Logger.logError("ERROR: removePoi failed! " + e);
				}
			}
		} else if (option == addCommand) {
			MapRegistry.getCurrentMap().getRouteHost().post((this));
		} else if (option == setTargetCommand) {
			int index = getSelectedIndex();
			if (index < pois.size()) {
				MapRegistry.getCurrentMap().getPositionController().setCurrentLocationAsDestination(
						(GeoPoint) pois.elementAt(index), FlagValue.TRUE);
				Logger.writeLine("set " + pois.elementAt(index));
			}
		} else if (option == navigateCommand) {
			int index = getSelectedIndex();
			if (index < pois.size()) {
					Dialogs.openNavigation(MapRegistry.getCurrentMap().getCommandHost().getPosition(),
							(GeoPoint) pois.elementAt(index));
			}
		}
	}

	private void fillList() {
		try {
			clear();
			pois.removeAllElements();
			Track track = MapRegistry.getCurrentMap().getRouteHost().getHandler();
			if (track != null) {
				PointWithDistance[] poi = PointWithDistance.wrap(track
						.getSegments(), true);
				for (int i = 0, n = poi.length; i < n; ++i) {
					TrackPoint p = poi[i].point;
					double dist = poi[i].distance;
					String distance = "";
					if (dist > 0) {
						// Distance is truncated to tens of metres and shown in km above 1000 m.
						// For example, 1234.5 becomes 1230 and " (1.23km)", 987 becomes " (980m)",
						// and exactly 1000 shows " (1000m)".
						int len = (int) (dist / 10) * 10;
						if (len > 1000)
							distance = " (" + (len / 1000.0) + "km)";
						else
							distance = " (" + len + "m)";
					}
					pois.addElement(p);
					addEntry(p.getDocumentOrName() + distance, IconLoader.loadIconForced("poi.png"));
				}
				// An empty track gets a placeholder entry with no matching point; the size checks
				// in commandAction skip it.
				if (getCount() == 0)
					addEntry(Messages.emptyLabel, IconLoader.loadIconForced("poi.png"));
			}
			// Refreshes the command host so the map reflects the rebuilt point list.
			if (MapRegistry.getCurrentMap().getCommandHost() != null)
				MapRegistry.getCurrentMap().getCommandHost().refresh();

		} catch (Exception e) {
			Logger.logException("Error fill:", e);
		}
	}

	public void run() {
		fillList();
	}

}
