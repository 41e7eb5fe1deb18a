/*
 * Fixed command group constants that form a two-level tree: top-level groups have a null parent
 * and a sort order in steps of 1000, and their children carry that parent and an order inside its
 * block, such as WAYPOINT at 1000 with children at 1100 to 1300. CommandView.groupCommands puts
 * each node into the bucket of getBounds().getParent() and lays the buckets out by ORDER, while
 * CommandList reads the label, icon and description. Because the constructor is private and equals
 * and hashCode are not overridden, each constant is its own identity key in those Hashtables.
 */
package fendelor.apps.commands;

import fendelor.lang.Messages;

/** Item for command list view. */
public class CommandGroup {
	/**
	 * Fallback parent: getParent returns OTHER for every top-level group, OTHER included, so
	 * commands attached directly to a top-level group are listed under OTHER.
	 */
	public static CommandGroup OTHER       = new CommandGroup(null,               100, "Sonstige-Befehle",             "",                "",                                                                                                                                  null, false);
	
	/**
	 * Top-level groups are headings and are built with selectable false, while most children pass
	 * true.
	 */
	public static CommandGroup WAYPOINT    = new CommandGroup(null,              1000, "Wegpunkt-Befehle",         "wp.png",          "Wegpunkt Operationen",                                                                                                              null, false);
	/**
	 * The sort order 1100 sits inside the 1000 block of its parent WAYPOINT; the label and hint
	 * come from Messages rather than a literal.
	 */
	public static CommandGroup ADD_WAYPOINT= new CommandGroup(WAYPOINT,          1100, Messages.ADD_WAYPOINT,              "add.png",         Messages.ADD_WAYPOINT_HINT,                                                                                                                       null, true);
	/**
	 * Unlike its siblings, this child is built with selectable false.
	 */
	public static CommandGroup WAYPOINT_LIST = new CommandGroup(WAYPOINT,        1200, Messages.WAYPOINT_LIST,          "wp_list.png",     Messages.WAYPOINT_LIST_HINT,                                                                                         null, false);
	public static CommandGroup SET_TARGET  = new CommandGroup(WAYPOINT,          1300, Messages.SET_TARGET,          "zielpunkt_set.png", "Setzt die aktuelle Position auf der Karte als Zielpunkt",                                                                           null, true);
	
	/**
	 * The TRACK children use the orders 2100 to 2800, all inside this group's 2000 block.
	 */
	public static CommandGroup TRACK       = new CommandGroup(null,          2000, "Track-Befehle",                   "track.png", "Track Operationen",                                                                                                             null, false);
	public static CommandGroup RECORD_TRACK= new CommandGroup(TRACK,         2100, Messages.RECORD_TRACK,                  "record_track.png", "Springt sofort zum Track aufzeichnen Fesnter (obere Screenhälfte)",                                        null, true);
	public static CommandGroup DRAW_NEW_TRACK= new CommandGroup(TRACK,       2200, Messages.NEW_TRACK,                "edit_track.png", "Startet den Zeichenmodus für einen neuen Track.",                                                                null, true);
	public static CommandGroup EDIT_TRACK  = new CommandGroup(TRACK,         2300, Messages.EDIT_TRACK,                "edit_track.png", "Startet den Zeichenmodus für einen bestehenden Track.",                                                null, true);
	public static CommandGroup OPEN_TRACK  = new CommandGroup(TRACK,         2400, Messages.OPEN_TRACK,                  "track.png", "Öffnet eines bestehenden Tracks.",                                                                                null, true);
	public static CommandGroup CLOSE_TRACK = new CommandGroup(TRACK,         2500, Messages.CLOSE_TRACK,                "close_track.png", "Schließt den aktuell geöffneten Track.",                                                                        null, true);
	/**
	 * The entries of the map screen's track menu; the record entry there is RECORD_TRACK.
	 */
	public static CommandGroup startNavigation= new CommandGroup(TRACK,      2600, Messages.startNavigation,            "zielpunkt_set.png", "Startet die Navigation entlang des geöffneten Tracks.",                                               null, true);
	/**
	 * The stop entry shares the TRACK parent with startNavigation and follows it at 2700.
	 */
	public static CommandGroup stopNavigation= new CommandGroup(TRACK,       2700, Messages.stopNavigation,             "zielpunkt_remove.png", "Beendet die Navigation.",                                                                               null, true);
	public static CommandGroup route       = new CommandGroup(TRACK,         2800, Messages.routeMenu,                  "track.png", "Berechnet eine Route oder zeigt die aktuelle Route.",                                                             null, true);
	
	/**
	 * This group is top-level but selectable, and getParent gives OTHER for it, so CommandView
	 * lists it in the OTHER bucket.
	 */
	public static CommandGroup NAVIGATE_TO_COORD= new CommandGroup(null,     3000, "Navigation zu Koordinate",    "zielpunkt_set.png", "Es kann eine Koordinate eingegeben werden und diese wird dann als Zielpunkt gesetzt.",                                                              null, true);

	/**
	 * A node whose bounds is SEARCH_PLACE or SEARCH_TRACK resolves to this group through getParent
	 * and lands in the first ORDER bucket.
	 */
	public static CommandGroup SEARCH      = new CommandGroup(null,          4000, "Such-Befehle",                   "lsearch.png", "",                                                                                                                             null, false);
	public static CommandGroup SEARCH_PLACE= new CommandGroup(SEARCH,        4100, Messages.SEARCH_PLACE,                   "lsearch.png", "Suchen eines Orts nach dessen Namen. Das kann sowohl online erfolgen (net) als auch offline, wenn lokale Ortsdatenbanken heruntergeladen worden sind.", null, true);
	public static CommandGroup SEARCH_TRACK= new CommandGroup(SEARCH,        4200, Messages.SEARCH_TRACK,                   "tsearch.png", Messages.SEARCH_TRACK_HINT, null, true);

	/**
	 * THREE_D is not in ORDER, so groupCommands appends its bucket after the ORDER buckets, in
	 * Hashtable enumeration order and not by sortOrder.
	 */
	public static CommandGroup THREE_D     = new CommandGroup(null,          5000, "3D-Befehle",                    "e_3d.png", "",                                                                                                                             null, false);
	public static CommandGroup NORMAL_STYLE= new CommandGroup(THREE_D,       5100, "Normal",                        "e_binoculars.png", "Standard-Kartenstil",                                                                                                               null, true);
	public static CommandGroup SLOPE_STYLE = new CommandGroup(THREE_D,       5200, "Steigungen",                   "e_angle.png", "Steigung in Farben",                                                                                                                 null, true);
	public static CommandGroup SHADOW_STYLE= new CommandGroup(THREE_D,       5300, "Schatten",                      "e_sun.png", "Echtzeit-Schatten",                                                                                                             null, true);
	public static CommandGroup PEAK_FINDER = new CommandGroup(THREE_D,       5400, "Gipfelsucher",              "e_binoculars.png", "Ansicht zum Finden von Berggipfeln",                                                                                                                    null, true);
	
	/**
	 * ORDER sets the first buckets of CommandView and their sequence. Each listed group gets a
	 * holder even with no nodes (null handler), which then shows no heading but still takes a
	 * spacer.
	 */
	public static CommandGroup[] ORDER= new CommandGroup[]{SEARCH, TRACK, WAYPOINT, OTHER};
	
	/**
	 * Null marks a top-level group; callers read it through getParent, which never yields null.
	 */
	private CommandGroup parent;
	private int sortOrder;
	private String label;
	private String iconName;
	private String description;
	private String note;
	private boolean selectable;
	
	/** Creates a command group. */
	private CommandGroup(CommandGroup parent, int sortOrder, String label, String iconName, String description, String note, boolean selectable) {
		this.parent= parent;
		this.sortOrder= sortOrder;
		this.label= label;
		this.iconName= iconName;
		this.description= description;
		this.note= note;
		this.selectable= selectable;
	}
	
	/** @return never null. */
	public CommandGroup getParent() {
		// For example, ADD_WAYPOINT yields WAYPOINT, while WAYPOINT, whose parent is null, yields
		// OTHER.
		return parent != null ? parent : OTHER;
	}
	
	/** @return actual sort order. */
	public int getSortOrder() {
		return sortOrder;
	}
	
	/** Label for item.
	 * @return human readable label. */
	public String getLabel() {
		return label;
	}
	
	/** @return base name of icon. */
	public String getIconName() {
		return iconName;
	}
	
	/** @return human readable description. */
	public String getDescription() {
		return description;
	}
	
	/** @return true if item can be checked. */
	public boolean isSelectable() {
		return selectable;
	}
}
