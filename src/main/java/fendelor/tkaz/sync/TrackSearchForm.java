/*
 * Search form for tracks: the user picks a search mode, gives a place or uses a position, sets
 * filters, and the form turns them into TrackQuery.current, runs the search and lists results page
 * by page in the module's shared ChoiceItem menu. Filter selections go through
 * SelectionPersistence, loaded on each build and saved on search or back. The position comes from
 * the map host's center at construction or from a GPS fix delivered to onPosition, which posts
 * run() to the display to refresh the query field. One commandAction serves both this form and the
 * results menu, telling them apart by command identity and by the screen argument.
 */
package fendelor.tkaz.sync;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.Image;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.iob5;
import javax.microedition.widget.TextFieldItem;
import javax.microedition.widget.ProgressToast;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.SelectionPersistence;

import fendelor.apps.commands.MapVisitor;
import fendelor.apps.commands.RemoteApi;
import fendelor.apps.commands.TrialTimer;
import fendelor.coord.GeoPoint;
import fendelor.coord.LocationProvider;
import fendelor.coord.LocationSearchForm;
import fendelor.coord.PositionListener;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.track.sport.SportTypes;
import fendelor.track.sport.TourRequest;
import fendelor.track.sport.TrackQuery;
import fendelor.ui.AppController;
import fendelor.ui.ComponentFactory;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.TaskExecutor;
import fendelor.app.util.DeviceInfo;

/**
 * Acts as its own Runnable, item listener, command listener and position listener; commandAction
 * also receives the results menu's commands because showSearchMenu sets this form as the menu's
 * listener.
 */
class TrackSearchForm 
extends Form
implements Runnable, ItemListener, qkk, PositionListener
{
	/**
	 * Commands are compared by reference in commandAction, so each must stay one shared instance;
	 * backCommand is the application's default command object.
	 */
	private static final Command searchCommand = new Command(Messages.search, 4, 2); 
	private static final Command reopenCommand = new Command(Messages.newSearchLabel, 1, 3);
	private static final Command backCommand = AppController.defaultStyle; 
	private static final Command nextCommand = new Command (Messages.next, 1, 1); 
	private static final Command prevCommand = new Command (Messages.previousLabel, 1, 1); 
	static final Command selectCommand = new Command(Messages.SELECT, 8, 6);
	
	private static String lastModeKey = "LastSearchMode"; 
	private static String lastSortKey = "LastSearchSort"; 
	private static String lastDurationKey = "LastSearchDuration"; 
	private static String lastDifficultyKey = "LastSearchDifficulty"; 
	private static String lastDifficultyKeyAlt = "LastSearchDifficulty"; 

	private TypedItem durationChoice;
	private TypedItem typeChoice; 
	TourLoader menuPopup; 
	private TypedItem difficultyChoice;
	private TypedItem sortChoice;
	private TypedItem exModeChoice;
	private TextFieldItem queryField;
	private TypedItem distanceChoice;
	private TypedItem searchModeChoice;
	private TypedItem offlineChoice;
	
	/**
	 * Attached to every result item built in scrollResults.
	 */
	private Command[] commands = { selectCommand }; 
	/**
	 * While true, choosing a track entry in the results menu starts nothing.
	 */
	boolean busy = false; 
	private ProgressToast progressText = new ProgressToast("..."); 
	/**
	 * Points to this form; GpsLocateTask reaches the form through owner.screen.
	 */
	TrackSearchForm screen = this; 
	/**
	 * 1 when the results menu starts with a previous-page entry, else 0; commandAction subtracts
	 * it to map a menu index to a query index.
	 */
	private int navOffset = 0; 
	
	/**
	 * Cleared by startIfAvailable, when results are shown without this form; back from the menu
	 * then closes everything instead of returning here.
	 */
	public boolean active = true; 
	/**
	 * Static so the search-results entry is added to the host commands once across all form
	 * instances, and added again only when the host no longer holds it.
	 */
	private static Object searchIconHandle; 
	/**
	 * Chosen by the creator (TrackSearchModule passes 0, 1 or 2); it picks the mode labels and
	 * defaults in buildForm, and startSearch forces 2 when the offline option is ticked, which
	 * rules out the location-search path.
	 */
	int launchMode; 
	
	/**
	 * Null until the map host gives a center or a GPS fix arrives; search modes 0 and 1 need it
	 * because buildQuery formats it into the query.
	 */
	private GeoPoint currentLocation; 
	
	public TrackSearchForm(int launchMode)
	{
		super (Messages.trackSearchTitle);
		this.setTicker ((ProgressToast) null);

		this.launchMode = launchMode; 
		// The host or its command host may be absent; the form then starts without a position and
		// buildForm picks a default mode that does not need one.
		if (TrackSearchModule.host != null && TrackSearchModule.host.getCommandHost() != null)
		{
			this.currentLocation = TrackSearchModule.host.getCommandHost().getCenter(); 
		}
		
		this.ges8 (searchCommand); 
		this.ges8 (backCommand); 
		this.setCommandListener ((qkk) this); 
		this.setItemStateListener ((ItemListener) this); 
		buildForm (false); 

		// exModeChoice only exists after the first buildForm, so its saved state is loaded here
		// and, when ilgi(0) holds, the form is rebuilt in its full layout.
		SelectionPersistence.load(this.exModeChoice, "TS.ExModeChoice" ); 
		if (this.exModeChoice.ilgi (0))
		{
			buildForm (true); 
		}
	}
	
	final void addSearchIcon ()
	{
		RemoteApi remote = TrackSearchModule.host.getNormalCommands(); 
		// Only offered while a non-empty current query exists.
		if (TrackSearchForm.isGpsAvailable())
		{
			// Adds the entry when none was added yet or the host dropped it; the Integer 2 payload
			// later reaches TrackSearchModule.accept, which shows the current results.
			if ( TrackSearchForm.searchIconHandle == null || ! remote.containsItem (searchIconHandle) )
			{
				TrackSearchForm.searchIconHandle = remote.addCommand (Messages.searchResults, "search_res.png", "", TrackSearchModule.instance, new Integer (2));
				remote.refresh();
			}
		}
	}
	
	/**
	 * Items are created once and reused, so a rebuild after toggling extended mode keeps their
	 * state; typeChoice is always recreated, with the sportTypes labels in the full layout or
	 * basicSportIcons otherwise, and queryField is replaced whenever a position exists. Defaults
	 * set here are then overridden by loadChoices with any saved selections.
	 */
	private void buildForm(boolean fullForm)
	{
		this.kfmz(); 
		// launchMode 1 lists activityLabels, any other mode primaryLabels.
		if (this.launchMode == 1)
		{
			if (this.searchModeChoice == null)
			{
				this.searchModeChoice = ComponentFactory.createMenu(Messages.searchModeLabel, 4, SportTypes.activityLabels, null);
			}
		}
		else
		{
			if (this.searchModeChoice == null)
			{
				this.searchModeChoice = ComponentFactory.createMenu(Messages.searchModeLabel, 4, SportTypes.primaryLabels, null);
			}
		}
		
		this.append(this.searchModeChoice);
		// Without a position the default mode is index 3 (launchMode 1) or 2 (otherwise), the
		// modes itemStateChanged answers by resetting the query field; with a position, mode 0 and
		// queryField prefilled with the position's text.
		if (this.currentLocation == null)
		{
			if (this.queryField == null)
			{
				this.queryField = ComponentFactory.createLabel (null, "", 32, 1); 
			}
			if (this.launchMode  == 1)
			{
				this.searchModeChoice.setSelectedIndex(3, true);
			}
			else
			{
				this.searchModeChoice.setSelectedIndex(2, true);
			}
		}
		else
		{
			this.queryField = ComponentFactory.createLabel (null, this.currentLocation.toString(), 32, 1); 
			this.searchModeChoice.setSelectedIndex(0, true); 
		}
		this.append(this.queryField);
		this.append(new iob5 (10, 10)); 
		if (this.difficultyChoice == null)
		{
			this.difficultyChoice = ComponentFactory.createMenu(Messages.difficultyLabel, 4, SportTypes.difficultyLabels, null); 
		}
		if (this.distanceChoice == null)
		{
			this.distanceChoice = ComponentFactory.createMenu(Messages.distanceLabel, 4, SportTypes.durationLabels, null); 
		}
		// Reset to index 3 on every build; loadChoices may then replace it with the saved index.
		this.distanceChoice.setSelectedIndex(3, true);
		if (this.durationChoice == null)
		{
			this.durationChoice = ComponentFactory.createMenu(Messages.durationLabel, 4, SportTypes.lengthLabels, null); 
		}
		if (this.sortChoice == null)
		{
			this.sortChoice = ComponentFactory.createMenu(Messages.sortLabel, 4, SportTypes.surfaceLabels, null); 
		}
		if (this.exModeChoice == null)
		{
			this.exModeChoice = ComponentFactory.createMenu(Messages.extendedModeLabel, 2, new String[] { Messages.extendedModeOption }, null); 
		}
		if (this.offlineChoice == null)
		{
			this.offlineChoice = ComponentFactory.createMenu(Messages.offlineLabel, 2, new String[] { Messages.offlineOption }, null); 
			// Pre-ticked only when the form is opened in launchMode 2, and only when first
			// created.
			this.offlineChoice.setSelectedIndex(0, this.launchMode == 2); 
		}
		ComponentFactory.appendChoice(this, this.offlineChoice);
		
		if (fullForm)
		{
			this.typeChoice = ComponentFactory.createMenu(Messages.trackTypeLabel, 2, SportTypes.sportTypes[0], null);
			ComponentFactory.appendChoice(this, this.difficultyChoice);
			ComponentFactory.appendChoice(this, this.distanceChoice);
			ComponentFactory.appendChoice(this, this.durationChoice);
			ComponentFactory.appendChoice(this, this.sortChoice);
			ComponentFactory.appendChoice(this, this.typeChoice);
			ComponentFactory.appendChoice(this, this.exModeChoice);
		}
		else
		{
			this.typeChoice = ComponentFactory.createMenu(Messages.trackTypeLabel, 2, SportTypes.basicSportIcons[0], null);
			ComponentFactory.appendChoice(this, this.typeChoice);
			ComponentFactory.appendChoice(this, this.exModeChoice);
		}
		
		this.loadChoices(); 
	}
	
	/**
	 * Keys match saveChoices one to one; exModeChoice is kept under its own key by the constructor
	 * and itemStateChanged.
	 */
	private void loadChoices()
	{
		SelectionPersistence.load(this.searchModeChoice, "TS.SearchModeChoice" ); 
		SelectionPersistence.load(this.difficultyChoice, "TS.DifficultyChoice" ); 
		SelectionPersistence.load(this.distanceChoice, "TS.DistanceChoice" ); 
		SelectionPersistence.load(this.durationChoice, "TS.DurationChoice" ); 
		SelectionPersistence.load(this.sortChoice, "TS.SortChoice" ); 
		SelectionPersistence.load(this.offlineChoice, "TS.OfflineChoice" ); 
		SelectionPersistence.load(this.typeChoice, "TS.TypeChoice" ); 
	}
	
	/**
	 * Called before every search and on back, so the next form opens with these filters.
	 */
	private void saveChoices()
	{
		SelectionPersistence.save(this.searchModeChoice, "TS.SearchModeChoice" ); 
		SelectionPersistence.save(this.difficultyChoice, "TS.DifficultyChoice" ); 
		SelectionPersistence.save(this.distanceChoice, "TS.DistanceChoice" ); 
		SelectionPersistence.save(this.durationChoice, "TS.DurationChoice" ); 
		SelectionPersistence.save(this.sortChoice, "TS.SortChoice" ); 
		SelectionPersistence.save(this.offlineChoice, "TS.OfflineChoice" ); 
		SelectionPersistence.save(this.typeChoice, "TS.TypeChoice" ); 
	}
	
	/**
	 * Checks only for a non-empty TrackQuery.current, no GPS state; addSearchIcon,
	 * startIfAvailable and TrackSearchModule use it to decide whether there are results to show.
	 */
	public static boolean isGpsAvailable()
	{
		boolean result = false; 
		result = TrackQuery.current != null && ! TrackQuery.current.isEmpty(); 
		return result;
	}
	
	/**
	 * Shows the current results from their present startIndex (mode 2) and marks the form
	 * inactive, so back from the menu leaves instead of returning to this form; returns false when
	 * there is nothing to show.
	 */
	public boolean startIfAvailable()
	{
		boolean result = false; 
		if (TrackSearchForm.isGpsAvailable ())
		{
			this.active = false; 
			this.scrollResults (2); 
			result = true; 
		}
		return result;
	}
	
	@Override
	public void itemStateChanged(DisplayItem item)
	{
		// Any change of search mode first drops the position listener and ticker, so only mode 1
		// goes on waiting for a fix.
		if (item == this.searchModeChoice)
		{
			TypedItem typed = (TypedItem) item; 
			MapVisitor mapProvider = TrackSearchModule.host.getCurrentMapHost();
			if (mapProvider != null)
			{
				mapProvider.leaveNode (this); 
			}
			this.setTicker ((ProgressToast) null); 

			switch (typed.b_())
			{
			// Mode 0 refills the query from the known position, or falls back to the default mode
			// when there is none.
			case 0: 
				this.run();  
				break;
			case 1: 
				// wait for a position from the map host
				if (mapProvider != null)
				{
					// Nothing happens without a map host; the form registers as visitor only after
					// startGps returns, and if either call throws, the registration and ticker are
					// undone and the error is logged, leaving the form usable.
					try
					{
						TrackSearchModule.host.startGps(); 
						mapProvider.visitNode (this); 
						this.setTicker (new ProgressToast (Messages.waitingForPosition));
					}
					catch (Exception e)
					{
						if (mapProvider != null)
						{
							mapProvider.leaveNode (this); 
							this.setTicker ((ProgressToast) null);
						}
						Logger.logException ("GPS Connect", e);
					}
				}
				break; 
			case 2: 
				queryField.ges8(1);
				queryField.ilgi(""); 
				break;
			case 3: 
				queryField.ges8(1);
				queryField.ilgi(""); 
				break; 
			
			}
		}
		else if (item == this.exModeChoice)
		{
			// Toggling extended mode rebuilds the form with the full or short filter set, saves
			// the toggle at once, and shows the form again so the new layout appears.
			this.buildForm (this.exModeChoice.ilgi(0)); 
			SelectionPersistence.save(this.exModeChoice, "TS.ExModeChoice" ); 
			AppController.getInstance().setCurrent (this); 
		}
	}

	@Override
	public int getPriority()
	{
		return 1;
	}

	@Override
	public void run()
	{
		if (this.currentLocation == null)
		{
			if (this.launchMode  == 1)
			{
				this.searchModeChoice.setSelectedIndex(3, true);
			}
			else
			{
				this.searchModeChoice.setSelectedIndex(2, true);
			}
			queryField.ges8 (1); 
			queryField.ilgi ("");
		}
		else
		{
			queryField.ilgi(this.currentLocation.toString());
			queryField.ges8 (1); 
		}
		
		this.setTicker ((ProgressToast) null); 
	}

	
	@Override
	public void onPosition (LocationProvider context, GpsFix report)
	{
		// Only state 1 reports are used; the first non-null location is stored, the UI update is
		// posted to the display rather than run here, and the form stops listening, so later fixes
		// are ignored.
		if (context == null || report == null)
			return; 
		switch (context.getState())
		{
		case 1:
			this.currentLocation = report.getLocation(); 
			if (this.currentLocation != null)
			{
				AppController.postToDisplay ((Runnable) this);
				context.leaveNode (this);
			}
			break; 
		}
	}
	
	@Override
	public void hide()
	{
		MapVisitor mapProvider = TrackSearchModule.host.getCurrentMapHost(); 
		if (mapProvider != null)
			mapProvider.leaveNode (this); 
		this.setTicker ((ProgressToast) null); 
		AppController.getInstance().setCurrent(AppController.getApplication().canvas);
		
	}
	
	/**
	 * The results menu lives in TrackSearchModule.instance.menu and is shared by all forms; a new
	 * one is made when none exists or showRestartHint() is true, otherwise the old one is
	 * dismissed and reused.
	 */
	final void showSearchMenu ()
	{
		String title; 
		boolean offlineOnly = TrackQuery.current.isOffline();
		if (offlineOnly)
		{
			title = Messages.searchResults + " " + Messages.offlineSuffix;
		}
		else
		{
			title = Messages.searchResults + " " + Messages.onlineSuffix;
		}
		
		if (TrackSearchModule.instance.menu == null || TrackSearchModule.instance.menu.showRestartHint() )
		{
			TrackSearchModule.instance.menu = new ChoiceItem (title, 241); 
		}
		else
			TrackSearchModule.instance.menu.dismiss(); 
		// a reused menu is emptied: a search without hits shows no results of the last one
		TrackSearchModule.instance.menu.clear();
		
		// With the form as listener, commandAction gets the menu's commands with d set to the
		// menu.
		TrackSearchModule.instance.menu.setListener(this);
		TrackSearchModule.instance.menu.bibe (1); 
		// Page commands are removed here so scrollResults can add back only those that fit the new
		// page.
		TrackSearchModule.instance.menu.removeCommand (prevCommand); 
		TrackSearchModule.instance.menu.removeCommand (nextCommand); 
		TrackSearchModule.instance.menu.addAction (backCommand); 
		TrackSearchModule.instance.menu.addAction (TrackSearchForm.reopenCommand);
		
		this.menuPopup = null; 
	}
	
	
	/**
	 * Shows one page of TrackQuery.current, defaultRadius entries long: mode 2 the page at
	 * startIndex, mode 3 the next, mode 1 the previous; any other mode keeps the old bounds. With
	 * defaultRadius 10 and 25 results, mode 2 from 0 gives 0..10 with a next entry, mode 3 gives
	 * 10..20 with previous and next, mode 3 again gives 20..25 with only previous, and mode 1 then
	 * gives 10..20.
	 */
	final void scrollResults (int mode)
	{
		this.showSearchMenu (); 
		int max = TrackQuery.current.getCount(); 
		switch (mode)
		{
		case 3:
			// Falls through into case 2, which computes the new end and the previous entry from
			// this start.
			TrackQuery.current.startIndex = TrackQuery.current.endIndex;  
		case 2:
			TrackQuery.current.endIndex = TrackQuery.current.startIndex + TrackSearchModule.defaultRadius;  
			// Clamped so the last page can be shorter than defaultRadius.
			if (TrackQuery.current.endIndex > max)
				TrackQuery.current.endIndex = max;
			// A previous entry exists only past the first page; it takes menu index 0, which
			// navOffset records.
			if (TrackQuery.current.startIndex > 0)
			{
				TrackSearchModule.instance.menu.addAction (prevCommand); 
				Image icon = IconLoader.loadIcon("move.png");
				// the "move" arrow turned around for the previous page
				Image clipped = Image.createImage(icon,0,0, icon.getWidth(), icon.getHeight(), 3); 
				TrackSearchModule.instance.menu.addItem (new ItemDescriptor(prevCommand.ghm7(), clipped));
				this.navOffset = 1;
			}
			else
			{
				this.navOffset = 0; 
			}
			break; 
		case 1:
			// Going back, the old start becomes the new end and the start drops one page, clamped
			// at 0; from startIndex 5 with a page of 10 this gives 0..5.
			TrackQuery.current.endIndex = TrackQuery.current.startIndex;  
			TrackQuery.current.startIndex -= TrackSearchModule.defaultRadius;  
			if (TrackQuery.current.startIndex < 0)
				TrackQuery.current.startIndex = 0;
			if (TrackQuery.current.startIndex > 0)
			{
				TrackSearchModule.instance.menu.addAction (prevCommand); 
				Image icon = IconLoader.loadIcon("move.png");
				Image clipped = Image.createImage(icon,0,0, icon.getWidth(), icon.getHeight(), 3); 
				TrackSearchModule.instance.menu.addItem (new ItemDescriptor(prevCommand.ghm7(), clipped));
				this.navOffset = 1;
			}
			else
			{
				this.navOffset = 0; 
			}
			break;
		}
		
		// Read once per page. Online tracks get the highlighted icon variant only when
		// isAllowed(0) is false.
		boolean trial = TrialTimer.isAllowed(0);
		for (int i = TrackQuery.current.startIndex ; i < TrackQuery.current.endIndex ; i++)
		{
			TourRequest info = TrackQuery.current.getItem (i);
			if (info != null)
			{
				Image icon = IconLoader.loadIconVariant(SportTypes.sportTypes[1][info.sportIndex], true, true, ! info.isOffline() && !trial );

				// Falls back to a generic icon when none loads for the sport.
				if (icon == null)
				{
					icon = IconLoader.loadIcon("wp.png");
				}
				
				String distanceInfo; 
				if (currentLocation != null && info.location != null)
				{
					// The distanceTo result is divided by 1000 and truncated, so 12700.0 shows as
					// 12 km; left out when either location is missing.
					int distance = (int) (this.currentLocation.distanceTo(info.location) / 1000.0); 
					distanceInfo = " [" + Messages.distancePrefix + " " + distance + "km]";
				}
				else
				{
					distanceInfo = ""; 
				}
				
				ItemDescriptor item = new ItemDescriptor (info.name, icon, info.toString() +  distanceInfo, info.number + 1, info.ordinal + 1); 
				item.items = this.commands; 
				
				TrackSearchModule.instance.menu.addItem (item);  
			}
			
		}
		// A next entry goes last, only when results remain past this page.
		if (TrackQuery.current.endIndex < max)
		{
			TrackSearchModule.instance.menu.addAction (nextCommand); 
			TrackSearchModule.instance.menu.addItem (new ItemDescriptor (nextCommand.ghm7(), IconLoader.loadIcon("move.png")));
		}
		// Preselects the first entry only when the menu holds more than one.
		if (TrackSearchModule.instance.menu.getCount() > 1)
		{
			TrackSearchModule.instance.menu.setSelection (0, true);
		}
		
		AppController.getInstance().setCurrent (TrackSearchModule.instance.menu);
	}
	
	/**
	 * Runs only when b74s() returns null. A ticked offline option forces launchMode 2 before the
	 * remote check, so only launchMode 1 with search mode 3 goes through the location search and
	 * every other case searches at once; filters are saved before either path.
	 */
	private void startSearch ()
	{
		if (b74s() == null)
		{
			this.progressText.setString (Messages.searchStatus);
			this.screen.setTicker (this.progressText);
			if (this.offlineChoice.ilgi(0))
				this.launchMode = 2; 
			this.buildQuery (); 
			boolean remoteSearch = (this.launchMode == 1 && TrackQuery.current.searchMode == 3); 
			this.saveChoices ();
			if (remoteSearch) 
			{
				this.startGpsSearch (); 
			}
			else
			{
				this.runSearch (); 
			}
		}

	}
	
	/**
	 * Opens a location search seeded with the current query text and a "/net" filter; when a
	 * location is chosen, GpsLocateTask rewrites the query to mode 0 around it and calls
	 * runSearch.
	 */
	private void startGpsSearch ()
	{
		LocationSearchForm ct;
		ct = new GpsLocateTask (this, LocationSearchForm.FLAG_DIRECT | LocationSearchForm.FLAG_MULTI | LocationSearchForm.FLAG_SINGLE, Messages.nearbySearchTitle);

		ObjectList searchFilter = new ObjectList (); 
		searchFilter.add ("/net"); 
		ct.setResults (searchFilter);
		ct.setQuery (TrackQuery.current.query);
	}
	
	/**
	 * Shows the search ticker unless one is already set, then hands the search to SyncFinishTask
	 * on the TaskExecutor.
	 */
	final void runSearch ()
	{
		if (this.screen.b74s() == null)
		{
			this.progressText.setString (Messages.searchStatus);
			this.screen.setTicker (this.progressText);
		}
		
		TaskExecutor.execute (new SyncFinishTask(this));
	}
	
	/**
	 * Builds a fresh TrackQuery from the form and makes it TrackQuery.current, replacing the
	 * previous query object. Choice indices pick values from SportTypes tables, so each choice's
	 * label list and the table it indexes must keep the same order and length.
	 */
	private void buildQuery()
	{
		TrackQuery result = new TrackQuery (); 

		result.searchMode = this.searchModeChoice.b_(); 
		result.sortMode = this.sortChoice.b_(); 
		result.duration = SportTypes.lengthLimits [this.durationChoice.b_()]; 
		result.difficulty = SportTypes.difficultyCodes [this.difficultyChoice.b_()]; 
		result.distance = SportTypes.durationLimits [this.distanceChoice.b_()]; 
		
		// Modes 0 and 1 use the position formatted with format(3), so they need currentLocation;
		// commandAction only searches in these modes when it is set.
		result.query = (result.searchMode == 0 || result.searchMode == 1) ? this.currentLocation.format(3) : this.queryField.ot3q();
		
		result.premiumOnly = LicenseManager.getInstance().hasPremiumLicense(); 
		
		boolean[] selected = new boolean[this.typeChoice.c_()]; 
		this.typeChoice.ges8 (selected); 
		// Each ticked type ORs its sportFlags bit into flags, so ticking entries 0 and 2 gives
		// sportFlags[0] | sportFlags[2].
		for (int i = 0 ; i < selected.length ; i++ )
		{
			if (selected [i])
			{
				result.flags |= SportTypes.sportFlags [i]; 
			}
		}
		
		TrackQuery.current = result; 
	
		SelectionPersistence.save(this.typeChoice, "TS.TypeChoice" ); 
	}
	
	@Override
	public void commandAction (Command c, Screen d)
	{
		try
		{		
			// Back acts on both screens: from the menu of a form still active it returns to the
			// form, otherwise it hides the form and discards the shared menu; both paths stop
			// position updates and save filters.
			if (c == backCommand)
			{
				if (d == TrackSearchModule.instance.menu && active)
				{
					AppController.getInstance().setCurrent(this.screen);
				}
				else
				{
					this.hide(); 
					if (TrackSearchModule.instance.menu != null)
						TrackSearchModule.instance.menu.dismiss();
					TrackSearchModule.instance.menu = null;
				}
				MapVisitor mapProvider = TrackSearchModule.host.getCurrentMapHost();
				if (mapProvider != null)
					mapProvider.leaveNode (this); 
				this.setTicker ((ProgressToast) null);
				this.saveChoices();
			}
			else if (c == searchCommand)
			{
				int selected = this.searchModeChoice.b_(); 
				// Position-based modes do nothing until a position is known.
				if (selected == 0 || selected == 1)
				{
					if (this.currentLocation != null)
					{
						MapVisitor mapProvider = TrackSearchModule.host.getCurrentMapHost();
						if (mapProvider != null)
							mapProvider.leaveNode (this); 
						this.setTicker ((ProgressToast) null);
						this.startSearch (); 
					}
				}
				else
				{
					this.startSearch (); 
				}
			}
			else if (c == reopenCommand)
			{
				// Opens a fresh search form, its launchMode chosen by net map availability.
				TrackSearchModule.openSearch();
			}
			else if (c == nextCommand)
			{
				this.scrollResults (3);
			}
			else if (c == prevCommand)
			{
				this.scrollResults (1); 
			}
			else if (d == TrackSearchModule.instance.menu)
			{
				int selected = TrackSearchModule.instance.menu.getSelectedIndex(); 
				if (TrackSearchModule.instance.menu.getItemText (selected).equals (nextCommand.ghm7()))
				{
					this.scrollResults (3); 
				}
				else if (TrackSearchModule.instance.menu.getItemText (selected).equals (prevCommand.ghm7()))
				{
					this.scrollResults (1); 
				}
				else if (! busy)
				{
					// skip the previous-page entry at the top of the list
					int cursor = (TrackSearchModule.instance.menu.getSelectedIndex() - this.navOffset) + TrackQuery.current.startIndex;
					TourRequest summary = TrackQuery.current.getItem (cursor);
					if (summary != null)
					{
						TourStarter starter = new TourStarter (this, summary, c);
						// Offline tracks, or any track while TrialTimer.isAllowed(0) holds, start
						// at once on the executor and count toward apiCount; others go through the
						// import dialog and count as pending.
						if (summary.isOffline() || TrialTimer.isAllowed(0))
						{
							TaskExecutor.execute (starter); 
							DeviceInfo.getInstance().apiCount++; 
						}
						else
						{
							TrackSearchModule.openTrackList (starter);
							DeviceInfo.getInstance().pending ++; 
						}
						
					}
				}
			}
		} catch (Exception e)
		{
			// Exceptions from any command are printed and dropped, so the listener never throws.
			e.printStackTrace();
		}
		
	}


}
