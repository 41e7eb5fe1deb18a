/*
 * Full-screen form with one row per map node: an icon and a choice among SideVisibility.VALUES,
 * preset to the node's current side. Changing a choice looks the node up in commandByItem and
 * stores the new value in the current map's map state. Back calls hide, which clears that map
 * state and shows the screen saved by onShow, so onShow has to come first. A single node gets one
 * row with no headings; more nodes are grouped under CommandGroup parents.
 */
package fendelor.apps.commands;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.widget.TextButton;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.iob5;
import javax.microedition.widget.ltak;

import onyx.ui.view.ButtonBar;
import onyx.ui.view.IndexedItem;
import onyx.ui.view.ObjectChoiceGroup;
import onyx.ui.view.TextItem;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

/** Full screen list of commands, grouped by command group. */
public class CommandView extends javax.microedition.widget.Form implements ItemListener, javax.microedition.widget.qkk {
	/**
	 * The same command is attached to every choice group that createItem builds.
	 */
	private static final javax.microedition.widget.Command placeholderSymbol= new TextItem("?", 5);
	
	/**
	 * Null until onShow runs; hide shows it again.
	 */
	private javax.microedition.widget.Screen previous= null;
	/**
	 * Maps each choice group built by createItem to its node; entries are only added.
	 */
	private Hashtable commandByItem= new Hashtable();
	
	/** Creates the full screen command list. */
	public CommandView(MapNode[] groups, boolean showAllButton) {
		super("Schnell-Befehle");
		ges8(AppController.defaultStyle);
		ges8((javax.microedition.widget.qkk) this);
		buildMenu(groups);
		if (showAllButton)
			ilgi(new ApplyTask(this, "Alle anzeigen"));
	}
	
	/** Shows this view and remembers the previous screen. */
	public void onShow() {
		previous= AppController.getDisplay().ges8();
		AppController.getDisplay().ges8(this);
	}
	
	/** Clears the map state and shows the previous screen again. */
	@Override
	public void hide() {
		try {
			MapRegistry.getCurrentMap().getMapState().clear();
			AppController.getDisplay().ges8(previous);
		}
		catch (Exception x) {
			Logger.logException2("AppCommandView-hide", x);
		}
	}
	
	/** Hides the view on the back command. */
	@Override
	public void ges8(javax.microedition.widget.Command action, javax.microedition.widget.Screen source) {
		if (action == AppController.defaultStyle)
			hide();
	}
	
	/**
	 * Example: nodes with bounds ADD_WAYPOINT, SEARCH_PLACE and PEAK_FINDER give the holders
	 * SEARCH, TRACK (null), WAYPOINT, OTHER (null), THREE_D.
	 */
	private static ObjectList groupCommands(MapNode[] nodes) {
		final Hashtable map= new Hashtable();
		for (MapNode item : nodes) {
			final CommandGroup group= item.getBounds().getParent();
			ObjectList list= (ObjectList)map.get(group);
			if (list == null) {
				list= new ObjectList();
				map.put(group, list);
			}
			list.add(item);
		}
		final ObjectList result= new ObjectList();
		for (CommandGroup item : CommandGroup.ORDER) {
			final CommandHolder pair= new CommandHolder();
			pair.info= item;
			pair.handler= (ObjectList)map.get(item);
			// Removing the ORDER groups here leaves only the other groups for the second loop.
			map.remove(item);
			result.add(pair);
		}
		for (final Enumeration en= map.keys(); en.hasMoreElements(); ) {
			final CommandGroup group= (CommandGroup)en.nextElement();
			final CommandHolder pair= new CommandHolder();
			pair.info= group;
			pair.handler= (ObjectList)map.get(group);
			result.add(pair);
		}
		return result;
	}
	
	void buildMenu(MapNode[] nodes) {
		kfmz();
		if (nodes != null) {
			if (nodes.length == 1) {
				ButtonBar bar= createItem(nodes[0]);
				bar.attachTo(this);
			}
			else {
				int ix= 0;
				for (final CommandHolder group : (Iterable<CommandHolder>)groupCommands(nodes)) {
					// ix counts empty groups too, so a spacer goes before every group after the
					// first, including those with no nodes.
					if (ix > 0)
						ilgi(new iob5(5, 5));
					// Groups with no nodes get neither a heading nor rows.
					if (group.handler != null) {
						ilgi(new TextButton(null, group.info.getLabel()));
						for (MapNode item : (Iterable<MapNode>)group.handler) {
							ButtonBar bar= createItem(item);
							bar.attachTo(this);
						}
					}
					++ix;
				}
			}
		}
	}
	
	/** User changes visibility state of map node. */
	@Override
	public void ges8(DisplayItem item) {
		// Only choice groups mapped in commandByItem carry a node; any other item is ignored.
		if (item instanceof ObjectChoiceGroup) {
			ObjectChoiceGroup choice= (ObjectChoiceGroup)item;
			MapNode node= (MapNode)commandByItem.get(item);
			if (node != null) {
				SideVisibility state= (SideVisibility)choice.getSelectedObject();
				MapRegistry.getCurrentMap().getMapState().put(node, state);
			}
		}
	}
	
	private ButtonBar createItem(MapNode node) {
		ObjectChoiceGroup options= new ObjectChoiceGroup(node.getBounds().getLabel(), SideVisibility.VALUES);
		options.setListener((ItemListener) this);
		options.select(node.getSide());
		options.setCommand(placeholderSymbol);
		options.setItemCommandListener(new CommandListener(this, node));
		// This mapping is how ges8(DisplayItem) finds the node for a changed choice.
		commandByItem.put(options, node);
		ltak icon= new ltak(null, IconLoader.loadIconForced(node.getBounds().getIconName()), 32, null);
		ButtonBar result= new ButtonBar(new IndexedItem[]{new IndexedItem(icon, 1), new IndexedItem(options, 10*10)});
		return result;
	}
}
