/*
 * Abstract controller of the track menu, leaving display, saving and map work to subclasses. Menu
 * actions are small int codes: beginAction and endAction store a code in pendingCommand and fire
 * cmdMain, and onCommand takes that code once and offers it to the command listener. If the
 * listener does not take it, onCommand handles it itself, for example by opening a TrackFileMenu
 * on the tracks folder for open or save. Static helpers open a location search dialog at the
 * current map's centre and register the track-recording settings until a reset clears their flag.
 */
package fendelor.track;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.CommandRegistry;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.coord.CoordinateField;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.MapDescriptor;
import fendelor.ui.AppController;
import fendelor.util.OptionList;
import fendelor.app.util.IntRangeValidator;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.TaskExecutor;

public abstract class TrackManagementDialog {
	private static final Command cmdExit = AppController.defaultStyle;
	private static final Command cmdMain = new Command(Messages.TRACKS_COMMAND, 4, 2);
	static final Command cmdTrackList = new Command(Messages.TRACK_LIST_COMMAND
	, 8, 10);
	static final Command cmdExportTrack = new Command(Messages.EXPORT_COMMAND
	, 8, 11);
	static final Command cmdTracksDir = new Command(Messages.FOLDER_COMMAND
	, 8, 12);
	
	/**
	 * Action codes 1 to 9 travel through pendingCommand and listener.selectItem; cmdOpenTracks and
	 * cmdSave are package-visible because TrackLoadTask compares its menu's mode against them.
	 */
	private int cmdRecord = 1;
	private int cmdPause = 2;
	int cmdOpenTracks = 3;
	private int cmdClose = 4;
	int cmdSave = 5;
	private int cmdSettings = 6;
	private int cmdHelp = 7;
	private int cmdSaveTrack = 8;
	private int cmdFilter = 9;
	
	private static int pendingCount = 0;
	private static boolean filtersRegistered;
	
	
	/**
	 * While busy is true, onCommand ignores cmdMain.
	 */
	private boolean busy, running, initialized;
	private CommandRegistry listener;
	/**
	 * -1 means no action is queued.
	 */
	private int pendingCommand;
	TrackSettingsForm tracksListing;
	AppHost settings;
	TrackEditor editor;
	/**
	 * Reference to this instance, reached by TrackLoadTask through owner.owner.selfRef.
	 */
	final TrackManagementDialog selfRef;
	
	static {
		filtersRegistered = false;
	}
	
	public TrackManagementDialog(CommandRegistry listener, AppHost settings, TrackEditor editor) {
		super();
		this.busy = false;
		this.pendingCommand = -1;
		this.listener = listener;
		this.selfRef = this;
		this.settings = settings;
		this.editor = editor;
	}

	public void dismissScreen()
	{
		AppController.showCurrentCanvas();
	}
	
	/**
	 * Resolves "tracks" through the current map; it can throw, and both callers in onCommand catch
	 * that.
	 */
	public static String tracksDir() {
		return MapRegistry.getCurrentMap().translate("tracks");
	}

	/**
	 * Clearing the flag makes the next registerSettings call register the properties again.
	 */
	public static void resetFiltersRegistered()
	{
		filtersRegistered = false;
	}
	
	
	public void onShow() {
	}

	/**
	 * pendingCommand is set before cmdMain fires because onCommand reads and clears it.
	 */
	public void beginAction() {
		running = true;
		busy = false;
		if(!initialized) {
			onHide();
		}
		pendingCommand = cmdOpenTracks;
		onCommand(cmdMain, this);
	}
	
	/**
	 * Same sequence as beginAction with the save-track code, but running is left unchanged.
	 */
	public void endAction()
	{
		busy = false;
		if(!initialized) {
			onHide();
		}
		pendingCommand = cmdSaveTrack;
		onCommand(cmdMain, this);
	}
	
	/**
	 * Returns the queued code once and resets it to -1, so a second call gives -1 until another
	 * code is queued.
	 */
	public int takePendingCommand()
	{
		int cmd;
		if(pendingCommand >= 0) {
			cmd = pendingCommand;
			pendingCommand = -1;
			return cmd;
		}
		return -1;
	}
	
	/**
	 * Creates the form on first use only; later calls return that same form, so their argument is
	 * ignored.
	 */
	private TrackSettingsForm getTracksListing(String trackDir) {
		if(tracksListing == null) {
			tracksListing = new TrackSettingsForm(trackDir, editor);
		}
		return tracksListing;
	}

	/**
	 * Shows the track settings form (the map's TRACK menu, "Edit track ..."); its name field starts
	 * with the name of the shown track's file, empty for a new track.
	 */
	public void showTracksListing() {
		// With no shown track, or one without a source URL, the form is given an empty string.
		Track shown = settings.getPositionController().getStartPosition();
		String url = shown != null ? shown.getSourceUrl() : null;
		AppController.dispatchEvent(getTracksListing(url != null ? FileTask.stripExtension(FileTask.getFileName(url)) : ""));
	}

	
	public abstract void prepareUi();
	public abstract void showMessage(String str);
	public abstract void saveTrackAs(String url, Track track);
	
	public abstract void openTrack(Track url);
	public abstract boolean handleRequest(MapDescriptor map, GeoPoint gp);
	public abstract MapDescriptor getMapView();
	public abstract void refresh();
	public abstract void showTrack(Track track);
	
	/**
	 * Adds the points of the host's current track to t, a track read from a chosen file, so that
	 * saving t takes them in. Nothing is added without a current track or when t is that track.
	 */
	void fillTrack(Track t)
	{
		Track current = settings.getPositionController().getCurrentTrack();
		// Skipping t itself keeps the loop from appending to the list it is reading.
		if(current != null && current != t) {
			ObjectList points = current.getPoints();
			for(int i = 0; i < points.getSize(); i++) {
				t.appendPoint((TrackPoint) points.get(i));
			}
		}
	}

	public void postTrackTask(Track tr, boolean flag)
	{
		// Without an editor nothing is posted; otherwise a RouteResultTask carrying the track and
		// flag goes to AppController.postToDisplay.
		if(editor != null) {
			Runnable r = new RouteResultTask(this, flag, tr);
			AppController.postToDisplay(r);
		}		
	}
	
	public void onCommand(Command cmd, Object opt0) {
		Command[] strip;
		
		if(cmd == cmdMain) {
			if(!busy) {
				int res = takePendingCommand();
				// The listener gets the code first, and a true result ends handling here; with
				// nothing queued res is -1, which matches no branch below.
				if(listener == null || !listener.selectItem(res)) {
					if(res == cmdSaveTrack) {
						try {
							// The shown path is the tracks folder joined with a timestamp name
							// whose colons became underscores, plus .trk.
							selfRef.showMessage(FileTask.joinPath(tracksDir(), TrackUtils.timestampFileName() + ".trk"));
						}
						catch(Exception ex) {
							Logger.logException2(Messages.TRACK_ERROR, ex); 
						}
					}
					else if(res == cmdRecord || res == cmdPause) {
						
					}
					else if(res == cmdOpenTracks || res == cmdSave) {
						String dir;
						try {
							dir = tracksDir();
						}
						catch(Exception ex) {
							Logger.logHint("#getTracksDir failed! " + ex);
							return;
						}
						strip = new Command[] {cmdTrackList, cmdExportTrack, cmdTracksDir};
						// res becomes the menu's mode, which TrackLoadTask later compares with
						// cmdSave and cmdOpenTracks.
						final TrackFileMenu th = new TrackFileMenu(this, dir, strip, res);
						th.open();
					}
					else if(res == cmdClose) {
						refresh();
						selfRef.dismissScreen();
					}
					else if(res == cmdSettings) {
						TrackManagementDialog.showDialogWindow(selfRef, null);
					}
					else if(res == cmdHelp) {
						TaskExecutor.execute(new ErrorTask(this));
					}
					else if(res == cmdFilter) {
						prepareUi();
						selfRef.dismissScreen();
					}
				}
			}
		}
		else if(cmd == cmdExit) {
			this.dismissScreen();
		}
	}
	
	
	public static void showDialog() {
		TrackManagementDialog.showDialogWindow(null, null);
	}
	

	/**
	 * Opens a SearchCommand screen at the centre of the current map's command host, with the
	 * screen from ges8 as its back screen; tmd and goBack0 are passed along and may be null, as in
	 * showDialog.
	 */
	public static void showDialogWindow(final TrackManagementDialog tmd, Runnable goBack0)
	{
		GeoPoint gp = MapRegistry.getCurrentMap().getCommandHost().getCenter();
 		Screen back = AppController.getDisplay().ges8(); 
 		CoordinateField screen = new SearchCommand(Messages.LOCATION_TITLE, gp, 1, tmd, back, goBack0);
		screen.addField(Messages.LOCATION_FIELD
		, null, 99, 1);
		screen.clearCoordinate();
	}
	
	public void onHide()
	{
	}

	private void onLoadChanged(boolean busy)
	{
	}
	
	public void markBusy()
	{
		onLoadChanged(true);
	}
	

	public static void registerSettings()
	{
		// The flag is set only after all four registrations succeed, so a failure logs a hint and
		// the next call tries every property again. The 10 to 100000 validator is shared by the
		// record interval and the auto track length.
		if(!filtersRegistered) {
			try {
				IntRangeValidator iv = new IntRangeValidator(10, 100000, false);
				PropertyManager.getInstance().registerProperty("use filter", "false", new ResourceFilter(2, 2, 10, Messages.USE_FILTER_LABEL, Messages.USE_FILTER_HINT));
				PropertyManager.getInstance().registerProperty("record intervall meters", "20", new ResourceFilter(2, 3, 2, Messages.RECORD_INTERVAL_LABEL, Messages.RECORD_INTERVAL_HINT, iv));
				PropertyManager.getInstance().registerProperty("auto track length", "50", new ResourceFilter(2, 3, 10, Messages.AUTO_TRACK_LENGTH_LABEL, Messages.AUTO_TRACK_LENGTH_HINT, iv));
				PropertyManager.getInstance().registerProperty("auto track mode", "1", new ResourceFilter(2, 3, 10, Messages.AUTO_TRACK_MODE_LABEL, Messages.AUTO_TRACK_MODE_HINT, new OptionList(Messages.AUTO_TRACK_MODE_CHOICES)));
				filtersRegistered = true;
			}
			catch(Exception ex) {
				Logger.logHint(Messages.SETTINGS_FAILED + ex);
			}
		}
	}
	
	
	@Override
	public String toString() {
		return "TrackManagementDialog(" + super.toString() + ")";
	}
}
