/*
 * Abstract search form that starts a LoadTask for a query and lets the user browse records from
 * resultCursor in pages of 16, with optional previous and more rows in the list. resultItems holds
 * the records of the current page, and extraCount counts the rows placed above them, so a list
 * position minus extraCount gives the record. Choosing a record parses its "latitude;longitude"
 * data, adds it to History, and either calls the subclass's showOnMap or loads tiles through
 * TileLoadTask. busy blocks commands while a load is running, and a static instance gives other
 * code access to the form made by the no-argument constructor.
 */
package fendelor.coord;

import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.iob5;
import javax.microedition.widget.Form;
import javax.microedition.widget.n5oz;
import javax.microedition.widget.qkk;
import javax.microedition.widget.TextFieldItem;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.StateStore;

import fendelor.apps.commands.DeviceInfo;
import fendelor.history.History;
import fendelor.history.LocationEntry;
import fendelor.lang.Messages;
import app.map.MapDescriptor;
import fendelor.store.Record;
import fendelor.store.RecordEnumeration;
import fendelor.ui.AppController;
import fendelor.app.util.CodePointTokenizer;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.TaskExecutor;

public abstract class LocationSearchForm extends Form implements SelectionListener,qkk {

	/**
	 * Flags are bits tested with & against the flags field: FLAG_DIRECT calls showOnMap at once,
	 * and FLAG_SINGLE opens a lone result without showing the list.
	 */
	public static int FLAG_DIRECT = 1;
	public static int FLAG_SINGLE = 2;
	/** Several sources are searched together (e.g. the nearby search over the net source). */
	public static int FLAG_MULTI = 4;

	/**
	 * Set only by the no-argument constructor and cleared by reset.
	 */
	private static LocationSearchForm instance = null;

	private static final Command clearCommand = new Command(Messages.clearLabel,1,1);
	private static final Command searchCommand = new Command(Messages.search,4,1);
	private static final Command moreCommand = new Command(Messages.moreLabel,1,1);
	private static final Command prevCommand = new Command(Messages.previousLabel,1,1);
	private static final Command backCommand = AppController.defaultStyle;
	/**
	 * Static, so the value saved when back leaves the form survives later instances.
	 */
	private static int savedIndex;

	private TextFieldItem searchField;
	ChoiceItem resultList;
	private Vector resultItems = new Vector();
	LocationSearchForm selfRef = null;
	ObjectList lastResults = null;
	RecordEnumeration resultCursor;
	private String query;
	/**
	 * Set by showLoading. While true, every command except back is ignored; display, getResultList
	 * and the search command clear it.
	 */
	private boolean busy = false;
	TypedItem history = null;
	/**
	 * 0 or 1: the number of rows above the first record, which is subtracted when mapping a chosen
	 * row to resultItems.
	 */
	private int extraCount = 0;
	private GeoPoint origin;
	private int flags;
	private String title;


	/** Constructor */
	public LocationSearchForm(int flags, String title) {

		super(Messages.loading);

		ges8((ProgressToast) null);

		this.flags = flags;
		this.title = title;

		selfRef = this;
		searchField = new TextFieldItem(Messages.searchHint,"",32,1);
		ges8(searchCommand);
		searchField.ges8(clearCommand);
		searchField.ges8((SelectionListener) this);
		ilgi(searchField);
		ilgi(new iob5(5, 5));
		history = new TypedItem(Messages.historyTitle,1);
		ilgi(history);
		refreshList();

		ges8(backCommand);

		ges8(this);
		}

/** Reset */
	public static void reset() {
		instance = null;
		}

/** Current instance */
	public static LocationSearchForm getInstance() {
		return instance;
		}

/** Get location list (returns null if list has no results) */
	public static n5oz getResultList() {
		// Returns null unless an instance and list exist and c_ on the list is above 1. It also
		// clears busy as a side effect.
		if ( (instance == null) || (instance.resultList == null) || (instance.resultList.c_() <= 1) ) {
			return null;
			}
		instance.busy = false;
		return instance.resultList;
		}

/** Save results */
	public void setResults(ObjectList results) {
		history.y82u();
		ObjectList places = new ObjectList();
		// Entries ending in ".mf" are skipped. One trailing slash is removed, and the label keeps
		// everything from the last '/' on, so "maps/alps/" becomes "/alps". An entry with no '/'
		// makes substring(-1) throw.
		for (int t=0,tL=results.getSize(); t<tL; t++) {
			String place = (String)results.get(t);
			if (place.endsWith(".mf")) { continue; }
			if (place.endsWith("/")) {
				place = place.substring(0,place.length()-1);
				}
			place = place.substring(place.lastIndexOf((int)'/'));
			history.ges8(place,null);
			// Stores the unmodified entry so that lastResults stays parallel to the history rows
			// added.
			places.add(results.get(t));
			}
		lastResults = (ObjectList) places;
		if (history.c_()>0) {
			history.ges8(0,true);
			}
		StateStore.loadState2("prop_lastsearch_state",currentState());
		}

/** Constructor */
	public LocationSearchForm() {
		// Flags 0, so neither direct display nor single-result shortcut applies.
		this(0,Messages.defaultTitle);
		instance = this;
		}


/** Set query */
	public void setQuery(String query1) {
		// A null query is ignored. Storing a non-null query changes how back behaves on the result
		// list.
		if (query1 != null) {
			query = query1;
			startSearch(query1);
			}
		}

/** Show form */
	public void display() {
		AppController.getDisplay().ges8(this);
		busy = false;
		}

/** Set origin point for distance calculations (pass null to reset) */
	public void setOrigin(GeoPoint origin) {
		this.origin = origin;
		}

/** Clear resultList and configure defaults */
	private void refreshList() {
		if (resultList != null) {
			resultList.y82u();
			}
		resultList = new ChoiceItem(title,(DeviceInfo.isVendor(5) ? 1:3));
		resultList.ges8(this);
		resultList.bibe(1);
		resultList.ilgi(backCommand);
		}

/** Populate results */
	void populateList(boolean hasPrev) {
		// Rebuilds the list from the cursor's current position. With 40 records, the first call
		// lists records 1–16 plus a more row. Choosing more lists 17–32, with a previous row at
		// position 0 and extraCount 1. Both calls in this form pass false for hasPrev.
		// resultCursor must be set first, since it is dereferenced without a check.
		extraCount = 0;
		refreshList();
		resultItems.removeAllElements();

		if (hasPrev && resultCursor.hasPrevious()) {
			resultList.ilgi(prevCommand);
			resultList.ilgi(0,prevCommand.ghm7(),null);
			extraCount = 1;
			}

		// Page size: at most 16 records are read per call.
		int max = 16;
		int i=0;
		while(resultCursor.hasNext()) {
			Record rm = resultCursor.nextRecord();
			if (origin != null) {
				GeoPoint loc = parseLocation(rm.getData());
				// The distance is divided by 1000 and truncated, so 12345.0 is shown as "[12km]".
				int km = (int) (origin.distanceTo(loc)/1000.0);
				resultList.addItem(new ItemDescriptor(rm.getName(),null,"["+km+"km]"));
				}
			else {
				resultList.ges8(rm.getName(),null);
				}
			resultItems.addElement(rm);
			i++;
			if (i == max) { break; }
			}

		// The previous row is inserted at position 0, which is why extraCount shifts record
		// indices by one.
		if (!hasPrev && resultCursor.hasPrevious()) {
			resultList.ilgi(prevCommand);
			resultList.ilgi(0,prevCommand.ghm7(),null);
			if (extraCount == 0)
				extraCount = 1;
			}

		// The more row goes after the records, so it does not affect index mapping.
		if (resultCursor.hasNext()) {
			resultList.ilgi(moreCommand);
			resultList.ges8(moreCommand.ghm7(),null);
			}

		// With FLAG_SINGLE and exactly one record, the location opens directly and the list is
		// never displayed.
		if ((resultItems.size() == 1) && ((flags & FLAG_SINGLE) > 0)) {
			Record rm = (Record) resultItems.elementAt(0);
			showLocation(rm.getName(),parseLocation(rm.getData()));
			}
		else 	{
			// Show result list
			int c_ = resultList.c_();
			if (c_ > 1) {
				for(int t=0,tL=c_; t<tL; t++) {
					resultList.ges8(t,AppController.fontRegularFace);
					}
			resultList.ges8(0,true);
				}
			AppController.getDisplay().ges8(resultList);
			}
		}

/** Populate previous results only */
	private void populatePrevious() {

		// Walks the cursor backwards up to 16 records, inserting each at the front so resultItems
		// keeps forward order.
		extraCount = 0;
		refreshList();
		resultItems.removeAllElements();

		int max = 16;
		int i=0;
		while(resultCursor.hasPrevious()) {
			Record rm = resultCursor.previousRecord();
			resultItems.insertElementAt(rm,0);
			i++;
			if (i == max) { break; }
			}

		for(int t=0,tL=resultItems.size(); t<tL; t++) {
			Record rm = (Record) resultItems.elementAt(t);
			if (origin != null) {
				GeoPoint loc = parseLocation(rm.getData());
				int km = (int) (origin.distanceTo(loc)/1000.0);
				resultList.addItem(new ItemDescriptor(rm.getName(),null,"["+km+"km]"));
				}
			else {
				resultList.ges8(rm.getName(),null);
				}
			}

		// Here the previous row is added only after reading, once it is known whether earlier
		// records remain.
		if (resultCursor.hasPrevious()) {
			resultList.ilgi(prevCommand);
			resultList.ilgi(0,prevCommand.ghm7(),null);
			extraCount = 1;
			}

		if (resultCursor.hasNext()) {
			resultList.ilgi(moreCommand);
			resultList.ges8(moreCommand.ghm7(),null);
			}

		if (resultList.c_() > 1) {
			resultList.ges8(0,true);
			}
		AppController.getDisplay().ges8(resultList);
		}

/** Display 'Loading...' message */
	public void showLoading() {
		// extraCount is reset because the list no longer holds record rows.
		if (DeviceInfo.isVendor(5)) {
			resultList.ges8(new ProgressToast(Messages.loading));
			}
		else {
			resultList.y82u();
			resultList.ges8(Messages.MSG_WAIT,IconLoader.loadIcon("hourglass.png"));
			}
		AppController.getDisplay().ges8(resultList);
		busy = true;
		extraCount = 0;
		}

/** Helper - parse data in format 'latitude;longitude' into a location */
	private GeoPoint parseLocation(byte[] bs) {
		// Expects latitude then longitude, split on the delimiter set "(;)". A missing token or a
		// parse failure leaves -1.0; this is logged, but a GeoPoint is still returned.
		String data = new String(bs);
		CodePointTokenizer st = new CodePointTokenizer(data,"(;)");
		double longitude = -1.0;
		double latitude = -1.0;
		try {
			latitude = (st.hasMoreTokens()) ? Double.parseDouble(st.nextWord()) : -1.0;
			longitude = (st.hasMoreTokens()) ? Double.parseDouble(st.nextWord()) : -1.0;
			}
		catch(Exception e) {
			Logger.logError("Location DB Error "+e);
			}
		if ((latitude == -1.0) || (longitude == -1.0)) {
			Logger.logError("Location DB Error");
			}
		return new GeoPoint(latitude,longitude,-1.0f);
		}

/** Handle option selection */
	@Override
	public void ges8(Command command, DisplayItem source) {
		if (command == clearCommand) {
			searchField.ilgi("");
			}
		}

/** Handle menu command */
	@Override
	public void ges8(Command command, Screen screen) {
		// Acts only when b74s() returns null, and any exception is logged rather than propagated.
		try {
		if (b74s() == null) {
			if (command == backCommand) {
				// Back on the result list with no stored query returns to the form itself.
				// Otherwise the history value is saved and the subclass's hide runs.
				if ((screen == resultList) && (query == null)) {
					display();
					}
				else {
					savedIndex = history.b_();
					hide();
					}
				}
			else {
			if (!busy) {

				// Search entered query
				if (command == searchCommand) {
					// A blank or whitespace-only query shows a prompt instead of starting a
					// search.
					if (searchField.ot3q().trim().equals("")) {
						new CommandHandler(this,Messages.emptyQueryPrompt,null,0).clearCoordinate();
						}
					else {
						startSearch(searchField.ot3q());
						}
					busy = false;
					}

				else
				// More
				if (command == moreCommand) {
					populateList(false);
					}
				else
				// Previous
				if (command == prevCommand) {
					populatePrevious();
					}

				else {
				// Item Selected
				if (screen == resultList) {
					int b_ = resultList.b_();
					// The row text is compared with the more and previous labels because those
					// rows can be picked from the list as well as issued as commands. Any other
					// row maps to resultItems at b_ minus extraCount; with a previous row on top,
					// b_ of 3 gives element 2.
					String str = resultList.ges8(b_);
					if (str.equals(moreCommand.ghm7())) {
						populateList(false);
						}
					else
					if (str.equals(prevCommand.ghm7())) {
						populatePrevious();
						}
					else
					if ((b_-extraCount)>=0) {
						Record rm = (Record) resultItems.elementAt(b_-extraCount);
						showLocation(str,parseLocation(rm.getData()));
						}
					}
				}
			}
			}
			}
			}
			catch(Exception e) { e.printStackTrace(); Logger.logException2(Messages.errorText,e); }
		}

/** Show menu item location */
	void showLocation(String str, GeoPoint loc) {
		// A null label falls back to the point's toString.
		if (str == null) { str = loc.toString(); }
		// Every shown location is recorded in History before the map is shown.
		History.instance.add(new LocationEntry(str,loc));
		if ((flags & FLAG_DIRECT) != 0) {
			selfRef.showOnMap(null,loc);
			}
		else {
			// Without FLAG_DIRECT, the map is reached through a TileLoadTask queued on
			// TaskExecutor, with a MapPositionListener for this position.
			MapPositionListener listener = new MapPositionListener(this,loc);
			TaskExecutor.execute(new TileLoadTask(this,listener,loc));
			}
		}

/** Save state */
	private Object[] currentState() {
		// The same two objects are passed under one key to storeState2 before a search and to
		// loadState2 after results arrive.
		return new Object[] {
			history,
			searchField
			};
		}

/** Start search */
	private void startSearch(String query1) {
		StateStore.storeState2("prop_lastsearch_state",currentState());
		ges8(new ProgressToast(Messages.search+"..."));
		TaskExecutor.execute(new LoadTask(this,query1));
		}

/** Show the current location on the map (must be implemented by subclass) */
	public abstract boolean showOnMap(MapDescriptor map, GeoPoint location);

/** Return to a previous view (must be implemented by subclass) */
	@Override
	public abstract void hide();

/** Return map (must be implemented by subclass) */
	public abstract MapDescriptor getMap();

}
