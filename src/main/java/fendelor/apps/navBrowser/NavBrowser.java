/*
 * Runs the map browser as a MIDlet: a64 sets up the display and splash screen, checkMapData works
 * through the storage, disclaimer and version checks, and startMapLoading with initApp builds the
 * map screen, up to three map controllers, the key menus and the optional NMS service. currentMap
 * points at whichever of primaryMap, secondaryMap and tertiaryMap is active. Three Track fields
 * hold the shown destination (currentTrack), the active route (routeTrack) and a placeholder route
 * (pendingTrack). The MapState that getSettings loads lazily and saveApplicationState writes
 * carries the destination, route, GPS flag and open map from one session to the next. Shutdown
 * goes through setBusy, run, destroyApp and releaseMaps, which save or reset that state before
 * disposing the maps. Many members are static, so the menu items, the extra maps and lastZoomLevel
 * are reached through instance and outlast one instance within the process.
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.widget.uzv;
import javax.microedition.widget.vpu;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.TextButton;
import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.n5oz;

import onyx.persistence.ApplicationStatePersistor;
import onyx.services.AppServices;
import onyx.ui.view.OrientationHelper;
import app.platform.DebugUtil;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.ChangeListener;
import fendelor.apps.commands.CommandKind;
import fendelor.apps.commands.CommandRegistry;
import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.NodeStore;
import fendelor.apps.commands.FlagValue;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MainView;
import fendelor.apps.commands.MapPlacemark;
import fendelor.apps.commands.MapVisitor;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.MapState;
import fendelor.apps.commands.MenuCallback;
import fendelor.apps.commands.PositionController;
import fendelor.apps.commands.RemoteApi;
import fendelor.apps.commands.TaskRunner;
import fendelor.apps.commands.TrialTimer;
import fendelor.gps.GpsReceiver;
import fendelor.gps.MediaPlayerControl;
import fendelor.history.History;
import fendelor.history.LocationEntry;
import fendelor.history.TourEntry;
import fendelor.history.TrackEntry;
import fendelor.io.FileSystem;
import fendelor.archive.FileTask;
import fendelor.archive.LineReader;
import fendelor.io.StreamRegistry;
import fendelor.lang.LanguageStartup;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.coord.GpsFix;
import fendelor.coord.GeoPoint;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.coord.LocationSearchForm;
import app.map.MapCatalog;
import app.map.MapController;
import app.map.MapDescriptor;
import app.map.MapItem;
import app.map.MapLayer2D;
import app.map.MapManagementDialog;
import app.map.MapScreen;
import app.map.MapType;
import app.map.OfflineMapManager;
import app.map.VtmMapView;
import fendelor.messaging.Nms;
import fendelor.nms.NmsScreen;
import fendelor.nms.NmsService;
import fendelor.plugins.PluginRegistry;
import fendelor.download.DownloadList;
import fendelor.download.LocationDbSource;
import fendelor.poi.PoiManager;
import fendelor.system.AppState;
import fendelor.track.Track;
import fendelor.track.TrackManagementDialog;
import fendelor.track.TrackPoint;
import fendelor.track.TrackPoint2;
import fendelor.track.TrackUtils;
import fendelor.track.sport.SportTypes;
import fendelor.track.sport.TourFile;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.ui.HelpScreen;
import fendelor.ui.ListItem;
import fendelor.ui.MenuList;
import fendelor.ui.PropertyViewer;
import fendelor.ui.SplashScreen;
import fendelor.ui.viewer.DocumentViewer;
import fendelor.app.util.AboutForm;
import fendelor.util.OptionList;
import fendelor.app.util.StorageRoot;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.StorageRegistry;
import fendelor.ui.Theme;
import fendelor.app.util.Version;

/**
 * Main application class of the map browser.
 */
public class NavBrowser extends MIDlet implements ChangeListener, AppHost, PositionController, ReportWriter {
	/**
	 * Every static ListItem here is rebuilt by initGlobalItems on each initApp, put into the key
	 * menus by setupNavigation and matched by identity in handleCommand, so a menu must hold the
	 * very object stored in its field for a selection to be recognised.
	 */
	static ListItem emptyMenuItem;

	/**
	 * setHeaderState switches its icon and label between the set-target and remove-destination
	 * forms, and showTrack, loadLastMap and clearDestination enable or disable it.
	 */
	public static ListItem destinationItem;

	static ListItem trackMapItem;

	static ListItem searchItem;

	static ListItem routeItem;

	static ListItem navigateItem;

	static ListItem nmsItem;

	static ListItem closeMapItem;

	static ListItem searchResultsItem;

	static ListItem exitItem;
	/**
	 * Task to run once the last map has been loaded.
	 */
	private static Runnable pendingTask;

	/**
	 * Created only when DeviceInfo reports multiMap; being static it can outlive the instance, so
	 * releaseMaps and destroyApp dispose it and set it back to null.
	 */
	private static MapController secondaryMap;
	/**
	 * Current step of the startup, reported in error messages.
	 */
	private static int progressStep;

	/**
	 * Becomes true only when loadLastMap finishes without an exception; the constructor resets it
	 * because a static value can be left over from an earlier instance in the same process.
	 */
	static boolean mapReady;

	static ListItem gpsItem;

	private static boolean startupOk;

	static ListItem propertiesItem;

	public static ListItem helpItem;

	/**
	 * Second extra map, created together with secondaryMap and released the same way.
	 */
	static VtmMapView tertiaryMap;

	static ListItem fileItem;

	static ListItem mapItem;

	static ListItem waypointItem;

	private static LanguageStartup ils = new LanguageStartup();

	/**
	 * The running MIDlet instance.
	 */
	public static NavBrowser instance = null;

	/**
	 * Written from currentMap in destroyApp and read by openMapNow for atlases; as a static it
	 * starts at 1 and is kept when a new instance starts in the same process.
	 */
	private static int lastZoomLevel = 1;

	private MenuList homeListener;

	/**
	 * Null until initApp fetches it, which is why most GPS-related methods test it first.
	 */
	LocationProvider locationProvider;

	MenuList searchListener;

	/**
	 * Application storage.
	 */
	NavBrowserRegistry storageDir;

	/**
	 * The route registered with locationProvider through visitNode; closeRoute and showRoute call
	 * leaveNode with it, so it must be the same object that was visited.
	 */
	private PositionListener selectedTrack;

	/**
	 * Filled on the first getSettings call and kept for the rest of the run.
	 */
	private MapState mapState;

	private MenuList routeListener;

	private boolean trackingEnabled;

	/**
	 * Buffer handed to prepareStartup by checkStorage.
	 */
	private StringBuffer startupMessage;

	/**
	 * Route used when routeTrack is null: openMapNow falls back to it, closeRoute(true, ...) fills
	 * it with an empty track, and setTrack clears it.
	 */
	Track pendingTrack;

	MapScreen mapScreen;

	MenuList destinationListener;

	/**
	 * whether Network Message Service is started
	 */
	private boolean nmsEnabled;

	/**
	 * Created by setupNavigation and passed to the track dialog that getRouteOverlay builds.
	 */
	private CommandRegistry commandRegistry;

	/**
	 * The destination track; returned by getStartPosition, stored as the from-entry by syncState
	 * and restored by loadLastMap.
	 */
	Track currentTrack;

	/**
	 * Created on the first getHistory call and never replaced, so all callers share one Vector.
	 */
	private Vector listeners;

	private NmsService nmsService;

	/**
	 * The 2D map, always built in initApp; refreshAll falls back to it and getRouteOverlay takes
	 * its layer.
	 */
	private MapLayer2D primaryMap;

	private DisplayManager displayManager;

	TrackManagementDialog trackDialog;

	/**
	 * The active route; returned by getEndPosition, stored as the to-entry by syncState and
	 * restored by startMapLoading.
	 */
	Track routeTrack;

	/**
	 * Null before initApp and after the maps are released.
	 */
	MapController currentMap;

	/**
	 * Created in startMapLoading; until then getSettings falls back to a fresh MapState and
	 * saveApplicationState only logs an error.
	 */
	private ApplicationStatePersistor appStateStore;

	private boolean storageOk;

	private SplashScreen splashScreen;

	/**
	 * Set when a64 fails; checkStorage then shows it together with the progressStep reached.
	 */
	private Throwable startupError;

	/**
	 * Set in a64 before the splash screen appears; while it is true ch5e skips its startup and
	 * resume work.
	 */
	boolean startupStarted;

	MenuList mainMenu;

	/**
	 * Written by setBusy and read by run, which passes its negation to destroyApp as the hard
	 * flag.
	 */
	boolean restartRequested;

	MapManagementDialog mapManagement;

	/**
	 * Cleared by the first startGpsOrInit call, so checkMapData runs from there only once; ch5e
	 * also reads it before refreshing the splash screen.
	 */
	boolean firstRun = true;

	private Hashtable optionsTable = new Hashtable();

	private MapDescriptor currentDescriptor = null;

	/**
	 * Set by pauseApp when it stops the GPS in the background, so the next ch5e restarts it and
	 * clears the flag.
	 */
	private boolean pendingRestart = false;

	/**
	 * Registered as the writer of the Nmea Log property and called once from initApp.
	 */
	private ReportWriter nmeaLogListener = new NmeaLogListener(this);

	/**
	 * Guards initModules so its property registrations happen once per instance.
	 */
	private boolean modulesInitialized = false;

	/**
	 * Set by setOffline: the net features stay off for the rest of the session.
	 */
	private boolean offline;

	public NavBrowser() {
		mapReady = false;
	}

	/**
	 * Order matters: openMapNow scans this array and keeps the last match, so for equal map types
	 * tertiaryMap wins over secondaryMap, which wins over primaryMap. Entries are null when the
	 * extra maps were not created.
	 */
	private MapController[] getAllMaps() {
		return new MapController[] { primaryMap, secondaryMap, tertiaryMap };
	}

	/**
	 * Each insert at index 0 pushes earlier items down. The final order is therefore exit (if
	 * present), help, properties, GPS, track files, maps.
	 */
	private void setupNavigation() {
		// Stored for getRouteOverlay, which hands it to the track dialog it builds.
		commandRegistry = new CommandRegistry();
		MenuList ml = mainMenu = new LoadListener(this);
		ml.setHost(Theme.getDefault());
		ml.insert(mapItem, 0);
		ml.insert(fileItem, 0);
		ml.insert(gpsItem, 0);
		ml.insert(propertiesItem, 0);
		ml.insert(helpItem, 0);
		// The exit entry is added only when the device lacks flag 1024; without it the menu starts
		// with help.
		if (!DeviceInfo.getInstance().hasFlag(1024)) {
			ml.insert(exitItem, 0);
		}
		mapScreen.getMenuScreen().updateSprite().setListener(ml);

		// home key
		homeListener = new TrackMenuListener(this);
		mapScreen.setupMenu(homeListener);

		// search key
		searchListener = new ReadListener(this);
		searchListener.add(searchItem);
		searchListener.refresh();
		mapScreen.getMenuScreen().hasOtherSelectable().setListener(searchListener);

		// route key
		routeListener = new SaveListener(this);
		routeListener.add(trackMapItem);
		routeListener.add(navigateItem);
		routeListener.add(closeMapItem);
		routeListener.add(routeItem);
		routeListener.add(waypointItem);
		routeListener.refresh();
		mapScreen.setupSaveMenu(routeListener);

		// edit key
		MenuList ml1 = destinationListener = new ItemSelectListener2(this);
		ml1.add(destinationItem);
		mapScreen.getMenuScreen().showPopupUp().setListener(ml1);
		// getDefaultZoom returns -1 here; a subclass can override it to choose another starting
		// zoom.
		mapScreen.setZoom(getDefaultZoom());
	}

	public int getDefaultZoom() {
		return -1;
	}

	@Override
	protected void a64() {
		// Paired with the disconnect call at the end of destroyApp; it runs outside the try, so a
		// failure here is not kept in startupError.
		fendelor.license.paymentapp.DelegatingPaymentProvider.connect(this);
		try {
			// The browser is the application host from the start: checkMapData translates its
			// folders through it before initApp runs.
			instance = this;
			MapRegistry.setCurrentMap(this);
			ReportWriter defaultWriter = PropertyManager.defaultWriter;
			// Only screens with screenClass above 1 get the display-format property and the
			// orientation call; others skip both.
			if (DisplayManager.instance.screenClass > 1) {
				// The format must be registered before OrientationHelper.setOrientation reads it through
				// getInt.
				PropertyManager.getInstance().registerProperty("disp.format", "0",
						new ResourceFilter(256, 3, 2, Messages.displayFormatLabel, Messages.displayFormatHelp,
								new OptionList(Messages.displayFormatChoices), defaultWriter));
				OrientationHelper.setOrientation(this, PropertyManager.getInstance().getInt("disp.format"));
			}
			// Each number stays in progressStep if the next call throws, and checkStorage later
			// reports it: a failure in DisplayManager.getInstance is shown as step 1 with the
			// stored exception.
			progressStep = 1;
			displayManager = DisplayManager.getInstance(this);
			progressStep = 2;
			AppController.setDisplay(displayManager);
			progressStep = 3;
			startupStarted = true;
			splashScreen = new NavSplashScreen(this, null, "l_logo.png", this);
			progressStep = 4;
			displayManager.setCurrent((Screen) splashScreen);
			splashScreen.start();
			splashScreen.show();
		} catch (Throwable th1) {
			// Kept rather than rethrown, so checkStorage can show it with the step number.
			startupError = th1;
		}
	}

	/**
	 * Translate resource name into value.
	 * 
	 * @param name -
	 *            name to translate.
	 * @return value.
	 */
	@Override
	public String translate(String name) {
		// This goes through the static instance, not this. It fails until a64 has set instance
		// and checkMapData has set storageDir.
		try {
			return instance.storageDir.getStoredPath(name);
		} catch (java.io.IOException e) {
			// The storage lookup's IOException is wrapped so translate keeps its unchecked
			// signature.
			throw new RuntimeException(e);
		}
	}

	@Override
	public String localize(String name) {
		try {
			// Drops as many leading characters as the application folder path has, without
			// comparing them: with a 10-character folder path, a 15-character name becomes its
			// last 5 characters. If translate fails or name is shorter, the exception is swallowed
			// and name comes back unchanged.
			name = name.substring(translate("app").length());
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Always executed on the event thread.
	 */
	@Override
	public void run() {
		// setBusy(true) leads here to destroyApp(false), whose releaseMaps saves the state for the
		// next start; setBusy(false) leads to destroyApp(true), which resets the stored state
		// instead. k_ runs after either.
		destroyApp(!restartRequested);
		k_();
	}

	private void syncState(boolean sync_with_gui, boolean isDestroy) {
		// With sync_with_gui the state is written for the next start; otherwise the stored state
		// is reset and its listener notified. Exceptions are dropped in both branches so shutdown
		// goes on.
		if (sync_with_gui) {
			try {
				boolean closeTrack = false;
				// closeTrack records whether the GPS is running (any state other than 3); it is
				// stored as the modified flag, which reloadGps reads on the next start to decide
				// whether to restart the GPS.
				if (locationProvider != null && locationProvider.getState() != 3) {
					closeTrack = true;
				}
				// The tracks are stored before clearSelection below sets routeTrack to null, so
				// the route survives in the saved state and startMapLoading can reopen it.
				getSettings().setFrom(currentTrack);
				getSettings().setTo(routeTrack);
				getSettings().setModified(closeTrack);
				if (isDestroy) {
					if (routeTrack != null) {
						clearSelection();
					}
					if (closeTrack) {
						locationProvider.stop();
					}
				}
				// An empty map clears the stored map; otherwise its type and item are stored
				// without a name.
				if (currentMap != null) {
					if (currentMap.isEmpty()) {
						getSettings().clearCurrentMap();
					} else {
						getSettings().openMap(currentMap.getMapType(), null, currentMap.getItem());
					}
				}
				saveApplicationState();
			} catch (Exception e) {
			}
		} else {
			try {
				getSettings().reset().notifyListener();
			} catch (Exception e) {
			}
		}
	}

	private synchronized void releaseMaps(boolean pause) {
		// The services shutdown happens on every call, the state sync and disposal only with an
		// open map; syncState must come before the disposal because it reads currentMap.
		AppServices.getInstance().shutdown();
		if (currentMap != null) {
			syncState(pause, true);
			if (secondaryMap != null) {
				secondaryMap.dispose();
				secondaryMap = null;
			}
			if (tertiaryMap != null) {
				tertiaryMap.dispose();
				tertiaryMap = null;
			}
			if (primaryMap != null) {
				primaryMap.dispose();
				primaryMap = null;
			}
			currentMap = null;
			mapScreen = null;
		}
	}

	@Override
	public void setBusy(boolean busy) {
		// This instance is queued as a Runnable, so the teardown itself happens in run with the
		// flag set here.
		restartRequested = busy;
		TaskExecutor.execute(this);
	}

	/**
	 * Return the current MIDlet instance.
	 * 
	 * @return reference to the current MIDlet instance.
	 */
	@Override
	public MIDlet getMidlet() {
		return this;
	}

	/**
	 * Access to the stored application state.
	 */
	@Override
	public MapState getSettings() {
		MapState state = null;
		try {
			// A load is tried only when nothing is cached and a store exists. If the store is
			// still null (before startMapLoading) or loading fails, a new MapState is cached, and
			// later calls keep returning it even after the store is created.
			if (mapState == null && appStateStore != null) {
				state = (MapState) appStateStore.load(MapState.class);
			}
		} catch (Exception e) {
			Logger.error("#getApplicationState", e);
		}
		if (mapState == null) {
			if (state == null) {
				state = new MapState();
			}
			mapState = state;
			// The listener is attached once, when the state object is first cached.
			mapState.setListener(new BrowserActionListener(this));
		}
		return mapState;
	}

	/**
	 * Save current state as next application startup state.
	 */
	public void saveApplicationState() {
		try {
			if (mapState != null) {
				if (appStateStore == null) {
					// Throwing sends the missing-store case to the same error log as a failed
					// save.
					throw new Exception("this.mApplicationStatePersistor==null!");
				}
				appStateStore.save(mapState, MapState.class);
			}
		} catch (Exception e) {
			Logger.error("#saveApplicationState", e);
		}
	}

	@Override
	public Vector getHistory() {
		if (listeners == null) {
			listeners = new Vector();
		}
		return listeners;
	}

	@Override
	public MainView getMainView() {
		return mapScreen;
	}

	@Override
	public NodeStore getMapState() {
		// Null before initApp and after destroyApp clears mapScreen.
		return mapScreen != null ? mapScreen.getNodeStore() : null;
	}

	@Override
	public MapController getCommandHost() {
		return currentMap;
	}

	@Override
	public PositionController getPositionController() {
		return this;
	}

	@Override
	public RemoteApi getSearchCommands() {
		// A new menu is built and loaded on every call; if loading fails the warning is logged and
		// the menu is still returned.
		PropertyViewer menu = new StatusHolder(this);
		try {
			menu.load();
		} catch (Exception t) {
			Logger.warn(Messages.searchCommandsError, t);
		}
		return menu;
	}

	/**
	 * Apart from getHelpCommands, the getters below hand out the menus that setupNavigation builds
	 * (search key, home key, edit key, main menu and route key), so they return null before it has
	 * run.
	 */
	@Override
	public RemoteApi getNormalCommands() {
		return searchListener;
	}

	@Override
	public RemoteApi getSlopeCommands() {
		return homeListener;
	}

	@Override
	public RemoteApi getShadowCommands() {
		return destinationListener;
	}

	@Override
	public RemoteApi getHelpCommands() {
		return HelpScreen.getInstance();
	}

	@Override
	public RemoteApi getToolCommands() {
		return mainMenu;
	}

	@Override
	public RemoteApi getMenu() {
		return routeListener;
	}

	@Override
	public MapVisitor getCurrentMapHost() {
		return locationProvider;
	}

	@Override
	public TaskRunner getRouteHost() {
		return PoiManager.getInstance();
	}

	@Override
	public MenuCallback getOptions() {
		return mapScreen != null ? mapScreen.infoPanel : null;
	}

	@Override
	public String getText(String optionId) {
		// After setOffline(true) the Net option reads as absent for the rest of the session; every
		// other id, and Net while online, comes from getAppProperty.
		if (offline && "Net".equals(optionId)) {
			return null;
		}
		return getAppProperty(optionId);
	}

	@Override
	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	@Override
	public void showMapSelection() {
		// Mode 0 also lets openMapManager reuse a map dialog that is already open.
		openMapManager(0);
	}

	private synchronized boolean openMapNow(MapDescriptor descriptor, MapItem mapData, MapType type)
			throws InterruptedException {
		try {
			MapController instance2o = null;
			MapRegistry.updateFlags(descriptor.version <= 7);
			if (type == MapType.MAP_TYPE_FROM_DESCRIPTOR) {
				type = descriptor.getMapType();
			}
			// The screen is detached from the location provider while maps switch and attached
			// again on both the not-found path and the success path.
			locationProvider.leaveNode(mapScreen);

			if (descriptor instanceof MapCatalog) {
				// An atlas opens at the level the last session ended with (1 before any ended).
				((MapCatalog) descriptor).setCurrentMapIdx(lastZoomLevel);
			}
			// try to keep the last selection
			if (mapData == null && currentMap != null) {
				mapData = currentMap.getItem();
			}
			// the last map of the requested type wins, all others are suspended
			MapController[] maps = getAllMaps();
			// With primaryMap and tertiaryMap both of the requested type, the loop ends holding
			// tertiaryMap, since getAllMaps lists it last.
			for (MapController twin : maps) {
				if (twin != null && twin.getMapType() == type) {
					instance2o = twin;
				}
			}
			if (instance2o == null) {
				locationProvider.visitNode(mapScreen);
				throw new Exception("#MapNotFound " + type);
			}
			// Maps of other types are suspended before the chosen one is activated; the chosen map
			// is not suspended.
			for (MapController twin : maps) {
				if (twin != null && twin.getMapType() != type) {
					twin.suspend();
				}
			}

			// ilgi(boolean) is the canvas's setFullScreenMode.
			AppController.getInstance().getCanvas().ilgi(!instance2o.isFullScreen());

			// activate and initialize run before the screen is attached again and before load, the
			// same order refreshAll uses.
			currentMap = instance2o;
			currentMap.activate();
			currentMap.initialize();
			locationProvider.visitNode(mapScreen);
			// Only a successful load reattaches the destination and route; the screen update and
			// stored map entry after this block happen either way, and the method returns true
			// regardless.
			if (currentMap.load(descriptor, mapData)) {
				fendelor.app.util.DeviceInfo.getInstance().speed++;
				if (currentTrack != null) {
					// The destination is dropped when it has two points or fewer or when its first
					// or last point lies outside the new map; a three-point track with both ends
					// inside the map is kept.
					if (currentTrack.getSize() <= 2
							|| !currentMap.getDescriptor().containsPoint(currentTrack.getFirstPoint())
							|| !currentMap.getDescriptor().containsPoint(currentTrack.getLastPoint())) {
						clearDestination();
					} else if (currentTrack.isPkFile()) {
						TourFile sport = new TourFile(currentTrack.getDirectory());
						if (sport.isComplete() || TrialTimer.isAllowed(0)) {
							currentMap.setTrack(currentTrack);
						}
					} else {
						currentMap.setTrack(currentTrack);
					}
				}
				// The active route takes precedence; the placeholder route is used only when there
				// is none.
				if (routeTrack != null) {
					currentMap.setRoute(routeTrack);
				} else if (pendingTrack != null) {
					currentMap.setRoute(pendingTrack);
				}
			}
			mapScreen.showMapItem(currentMap, false);
			if (descriptor != null) {
				// The stored map entry gets type and name but no item.
				getSettings().openMap(descriptor.getMapType(), descriptor.getName(), null).notifyListener();
			}
			return true;
		} catch (Throwable undeclared) {
			// Any Throwable leaves unchanged, including checked ones the signature does not list;
			// openMap catches only Exception, so an Error still reaches its caller.
			throw sneakyThrow(undeclared);
		}
	}

	/**
	 * Map will be loaded synchronously.
	 * 
	 * @return true,if successful.
	 */
	@Override
	public boolean openMap(MapDescriptor descriptor, MapItem mapData, MapType type) {
		boolean success = false;
		try {
			success = openMapNow(descriptor, mapData, type);
		} catch (Exception e) {
			// Failures are logged with the descriptor and reported to the caller only as false.
			Logger.error(Messages.openMapError + " " + descriptor, e);
			success = false;
		}
		return success;
	}

	@Override
	public void refreshAll() {
		// Requires currentMap and mapScreen. A map of any type other than 2D is deactivated and
		// replaced by primaryMap, with the same detach, activate, initialize and reattach order as
		// openMapNow.
		currentMap.stopRendering();
		mapScreen.getMenuScreen().setItemFlags(2, 1);
		if (currentMap.getMapType() != MapType.MAP_TYPE_2D) {
			currentMap.deactivate();
			locationProvider.leaveNode(mapScreen);
			currentMap = primaryMap;
			currentMap.activate();
			currentMap.initialize();
			locationProvider.visitNode(mapScreen);
		}
		currentMap.repaint();
		mapScreen.repaint();
	}

	@Override
	public synchronized void setFullscreen(boolean enable) {
		// The change is posted to the event thread rather than applied on the caller's thread.
		AppController.callSerially(new StartupTask(this, enable));
	}

	/**
	 * Restores the destination and the map of the last session.
	 */
	private void loadLastMap() {
		try {
			// fromName is the destination track name that syncState stored through setFrom.
			String currentMapName = getSettings().fromName;
			if (currentMapName != null && currentMapName.length() > 0) {
				try {
					// Names with .pk after the first character are tours: for tour.pk/a, pkCase is
					// 4 and the TourFile is opened on tour.pk. A tour is restored only when
					// complete or allowed by the trial.
					int pkCase = currentMapName.indexOf(".pk");
					if (pkCase > 0) {
						TourFile sport = new TourFile(currentMapName.substring(0, pkCase + 3), "");
						if (sport.isComplete() || TrialTimer.isAllowed(0)) {
							currentTrack = new Track(false, currentMapName, true);
							currentTrack.setName(sport.path);
						} else {
							currentTrack = null;
						}
					} else if (FileTask.exists(currentMapName)) {
						currentTrack = new Track(false, currentMapName, true);
					} else {
						// A missing file leaves currentTrack unchanged and only marks the map as
						// missing.
						mapScreen.setMapMissing(true);
					}
					// A restored destination with points hides the set-destination entry, as
					// showTrack does.
					if (currentTrack != null && destinationListener != null) {
						if (currentTrack.getTotalCount() > 0) {
							destinationItem.setEnabled(false);
							destinationListener.refresh();
						}
					}
				} catch (Exception e) {
					// Any failure while restoring the destination removes it from the stored
					// state.
					try {
						getSettings().setFrom((Track) null).notifyListener();
					} catch (Exception ex) {
					}
				}
			}

			// map selected in the offline map selection
			MapPlacemark placemark = MapRegistry.getCurrentMap().getSettings().currentMap;
			if (placemark != null) {
				MapDescriptor catalog = MapCatalog.findMapOrNull(placemark.label);
				if (catalog != null) {
					openMapNow(catalog, placemark.toModel(), MapType.MAP_TYPE_FROM_DESCRIPTOR);
					if (currentTrack != null) {
						MapRegistry.dispatchEvent(1, currentTrack);
					}
				}
			}
			// If anything above throws, mapReady stays false and runWhenReady keeps deferring; the
			// pending task runs on this thread and the field is not cleared.
			mapReady = true;
			if (pendingTask != null) {
				pendingTask.run();
			}
		} catch (Exception e) {
			// After a failure the stored map is cleared, and MapManagementDialog.pendingReload is
			// raised.
			MapManagementDialog.pendingReload = true;
			try {
				getSettings().clearCurrentMap().notifyListener();
			} catch (Exception ex) {
			}
			Logger.error("load last map failed!", e);
		}
	}

	@Override
	public void startGps() {
		// The setup task is queued with the same 123 argument that ch5e and checkGpsRestart pass.
		TaskExecutor.execute(new DelayedSetupTask(this), 123);
	}

	@Override
	public GpsFix getGps() {
		return locationProvider == null ? null : locationProvider.getLastFix();
	}

	@Override
	public String findDevice(String kind) {
		// kind is lower-cased and prefixed, so Camera is checked as android.hardware.camera; the
		// string is returned only when the package manager reports that feature.
		String feature = "android.hardware." + kind.toLowerCase();
		return getPackageManager().hasSystemFeature(feature) ? feature : null;
	}

	@Override
	public void exit(boolean unconditional) {
		// Unlike run, this tears down at once on the caller's thread and then tells the platform
		// the MIDlet is done.
		destroyApp(unconditional);
		notifyDestroyed();
	}

	@Override
	public boolean isTrackOpen() {
		// Any provider state other than 3 counts as open; syncState and destroyApp use the same
		// test before stopping the GPS.
		return locationProvider != null && 3 != locationProvider.getState();
	}

	@Override
	public boolean isBusy() {
		if (locationProvider == null) {
			return false;
		}
		int state = locationProvider.getState();
		// Only states 1 and 4 count as busy.
		return 1 == state || 4 == state;
	}

	@Override
	public void stopRecording() {
		// Requires locationProvider. The two position-item flags are removed and modified is
		// stored as false, so reloadGps will not restart the GPS on the next start unless the
		// provider type is 2.
		locationProvider.stop();
		try {
			MapScreen.positionItem.removeFlag(2);
			MapScreen.positionItem.removeFlag(64);
			getSettings().setModified(false).notifyListener();
		} catch (Exception e) {
		}
	}

	public void reloadGps() {
		if (currentMap != null) {
			if (locationProvider != null) {
				locationProvider.visitNode(mapScreen);
				// modified is the GPS-running flag that syncState stored; provider type 2 restarts
				// the GPS regardless.
				if (getSettings().modified || 2 == LocationProvider.getProviderType()) {
					startGps();
				}
			}
		}
	}

	/**
	 * Reconnects the GPS when a permanent connection was lost.
	 */
	public void checkGpsRestart() {
		// All four must hold: a screen, a provider, provider type 2 and provider state 3; only
		// then is a reconnect task queued.
		if (null != mapScreen)
			if (null != locationProvider)
				if (2 == LocationProvider.getProviderType())
					if (3 == locationProvider.getState())
						TaskExecutor.execute(new GpsReconnectTask2(this), 123);
	}

	private void initModules() {
		progressStep = 301;
		// Runs at most once per instance, so calling initApp again does not register these
		// properties twice.
		if (!modulesInitialized) {
			PropertyManager.getInstance().registerProperty("app", "", new ResourceFilter(2048, 1, 28, Messages.appDirLabel,
					Messages.dx, ResourceFilter.REJECT_NULL, new NavFolderHandler(this)));
			progressStep = 302;
			TrackManagementDialog.registerSettings();

			progressStep = 303;
			GpsReceiver.registerStoredReader();

			progressStep = 304;

			progressStep = 305;

			LicenseManager.initialize();
			progressStep = 306;
			modulesInitialized = true;
			progressStep = 307;
		}
	}

	public void initApp() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		// Requires storageDir, set by checkMapData, for the log file. Properties are registered
		// before they are read, the map screen exists before the maps and menus bound to it, and
		// initGlobalItems runs before setupNavigation inserts its items.
		progressStep = 100;

		// Each property is registered with its default before the getString calls below read it.
		PropertyManager.getInstance().registerProperty("use NMS", DeviceInfo.getInstance().nmsDefault,
				new ResourceFilter(32, 2, 2, Messages.useNmsLabel, Messages.useNmsHelp, ResourceFilter.REJECT_NULL,
						PropertyManager.defaultWriter));

		PropertyManager.getInstance().registerProperty("use PIM", "true",
				new ResourceFilter(32, 2, 2, Messages.usePimLabel, Messages.usePimHelp, ResourceFilter.REJECT_NULL,
						PropertyManager.defaultWriter));
		// Unlike its neighbours this one has instance, this browser, as its writer, so write below
		// receives its name.
		PropertyManager.getInstance().registerProperty("sync PIM", "false",
				new ResourceFilter(32, 2, 2, Messages.syncPimLabel, Messages.syncPimHelp, ResourceFilter.REJECT_NULL,
						instance));
		// Devices of vendor 9 default to stopping the GPS in the background; pauseApp reads this
		// setting.
		String deactivateBackgroundGps = DeviceInfo.isVendor(9) ? "true" : "false";
		PropertyManager.getInstance().registerProperty("gps deactivate background", deactivateBackgroundGps,
				new ResourceFilter(8, 2, 2, Messages.gpsBackgroundLabel, Messages.gpsBackgroundHelp));

		progressStep = 103;
		PropertyManager.getInstance().registerProperty("Nmea Log", "",
				new ResourceFilter(8, 2, 0, Messages.nmeaLogLabel, Messages.nmeaLogHelp, ResourceFilter.REJECT_NULL,
						nmeaLogListener));

		progressStep = 104;
		nmsEnabled = "true".equals(PropertyManager.getInstance().getString("use NMS"));
		boolean pimEnabled = "true".equals(PropertyManager.getInstance().getString("use PIM"));
		trackingEnabled = false;

		instance = this;
		progressStep = 106;
		// storageDir must already be set by checkMapData; otherwise this throws and
		// startMapLoading reports step 106.
		Logger.setLogFile(storageDir.getDefaultPath() + "navlog.txt");

		progressStep = 107;
		// The Nmea Log writer is called once with its property name, the same form of call write
		// in this class receives.
		nmeaLogListener.write("Nmea Log");

		progressStep = 109;
		locationProvider = LocationProvider.getInstance();

		progressStep = 110;
		progressStep = 111;
		initModules();

		progressStep = 112;
		AppController.getInstance().initSettings();

		progressStep = 113;
		mapScreen = new MapScreen();

		progressStep = 213;
		// main map
		primaryMap = new MapLayer2D(mapScreen);
		primaryMap.setController(this);
		progressStep = 214;
		currentMap = primaryMap;

		progressStep = 215;
		// The screen gets the map before either is initialized, and mapScreen.initialize runs
		// before currentMap.initialize.
		mapScreen.showMapItem(currentMap, false);
		progressStep = 216;
		mapScreen.initialize();
		progressStep = 217;
		currentMap.initialize();

		progressStep = 114;
		// setupNavigation inserts the items initGlobalItems creates, so this order must stay.
		initGlobalItems();
		setupNavigation();

		if (DeviceInfo.getInstance().multiMap) {
			secondaryMap = new BrowserMapLayer(this, mapScreen);
			tertiaryMap = new BrowserLayer(this, mapScreen);
		}

		progressStep = 116;
		// A missing SMS-Port means port 7500. -1 turns NMS off and stores that; 0 stores false but
		// leaves nmsEnabled as read; either way no service is created. Any other value with NMS
		// enabled creates the service on that port.
		String smsPort = getAppProperty("SMS-Port");
		if (smsPort == null) {
			smsPort = "7500";
		}
		if (smsPort.equals("-1")) {
			nmsEnabled = false;
			PropertyManager.getInstance().setString("use NMS", "false");
		}
		progressStep = 117;
		if (smsPort.equals("0")) {
			// no Nms
			progressStep = 118;
			PropertyManager.getInstance().setString("use NMS", "false");
			progressStep = 119;
		} else if (nmsEnabled) {
			progressStep = 120;
			// The NMS folder comes from translate through the registered map host, which is this
			// browser.
			String network = MapRegistry.getCurrentMap().translate("nms");

			try {
				Nms.setFolder(network);
				mapScreen.rebuildNmsMenu();

				// The service is only created here; startMapLoading starts it. Any failure in this
				// block is logged and stores use NMS as false.
				nmsService = new NamedRoute(this, smsPort, this);

				progressStep = 121;
				new NavViewListener(this);
				progressStep = 122;
				Nms.setPimEnabled(pimEnabled);
			} catch (Exception e) {
				PropertyManager.getInstance().setString("use NMS", "false");
				Logger.error("NMS Err", e);
			}
		}
		progressStep = 123;
	}

	@Override
	public void onChange(Track to, boolean markerVisible) {
		// Ignored until getRouteOverlay has built the track dialog.
		if (trackDialog != null) {
			trackDialog.postTrackTask(to, markerVisible);
		}
	}

	@Override
	public void write(String input) {
		// Only the sync PIM property, and only while it reads true, starts the task; any other
		// name or a false value does nothing.
		if (input.equals("sync PIM")) {
			if (PropertyManager.getInstance().getBoolean(input)) {
				TaskExecutor.execute(new PimErrorTask(this, input));
			}
		}
	}

	@Override
	protected void ch5e() {
		// A GPS that pauseApp stopped in the background is restarted once and the flag cleared.
		if (pendingRestart) {
			TaskExecutor.execute(new DelayedSetupTask(this), 123);
			pendingRestart = false;
		}
		// Nothing here runs while startupStarted is true. Otherwise a splash not yet shown on the
		// first run is refreshed, in every other case startGpsOrInit runs, and an open map is
		// resumed to match its onPause in pauseApp.
		if (!startupStarted) {
			if (splashScreen != null && !splashScreen.isShown() && firstRun) {
				splashScreen.refresh();
			} else {
				startGpsOrInit();
			}
			if (currentMap != null) {
				currentMap.onResume();
			}
		}
	}

	protected boolean checkStorage() {
		boolean done = false;
		// Captured before this method overwrites progressStep, so a failure in a64 at step 3 is
		// reported as 3, not 7.
		int failedStep = progressStep;

		startupMessage = new StringBuffer();

		// prepareStartup and checkDevice return true unless a subclass overrides them.
		storageOk = prepareStartup(startupMessage);

		progressStep = 6;

		startupOk = checkDevice();

		progressStep = 7;

		// Returns true only with no startup error and usable storage; each failure shows an alert
		// on the current screen instead.
		if (startupError != null) {
			Dialogs.showAlertOnScreen(Messages.error, Messages.startupFailed + " " + failedStep + " " + startupError,
					AppController.getInstance().getCurrent(), false, false);
		} else {
			progressStep = 124;
			if (!storageOk) {
				Dialogs.showAlertOnScreen(Messages.error, Messages.storageUnavailable,
						AppController.getInstance().getCurrent(), false, false);
			} else {
				progressStep = 125;
				done = true;
			}
		}

		return done;
	}

	/** global list items */
	private void initGlobalItems() {
		// Built anew on every call and stored in the static fields; the two CommandGroup items
		// take their look from the group, the rest get an icon and a Messages label.
		searchItem = new ListItem(CommandGroup.SEARCH_PLACE);
		searchResultsItem = new ListItem(ListItem.loadImage("search_res.png"), Messages.searchResults, null);
		gpsItem = new ListItem(ListItem.loadImage("gps.png"), Messages.gps, null);
		mapItem = new ListItem(ListItem.loadImage("l_map.png"), Messages.maps, null);
		helpItem = new ListItem(ListItem.loadImage("help.png"), Messages.HELP, null);
		fileItem = new ListItem(ListItem.loadImage("file.png"), Messages.file, null);
		nmsItem = new ListItem(ListItem.loadImage("a_nms.png"), Messages.nms, null);
		propertiesItem = new ListItem(ListItem.loadImage("e_prop.png"), Messages.properties, null);
		emptyMenuItem = new ListItem(null, Messages.empty, null);
		destinationItem = new ListItem(CommandGroup.SET_TARGET);
		exitItem = new ListItem(ListItem.loadImage("exit.png"), Messages.exit, null);
		trackMapItem = new ListItem(ListItem.loadImage("l_map.png"), Messages.mapManagement, null);
		navigateItem = new ListItem(ListItem.loadImage("l_map.png"), Messages.startNavigation, null);
		closeMapItem = new ListItem(ListItem.loadImage("close_map.png"), Messages.closeMap, null);
		routeItem = new ListItem(ListItem.loadImage("l_map.png"), Messages.mapRoute, null);
		waypointItem = new ListItem(ListItem.loadImage("wp.png"), Messages.waypointsName, null);
	}

	final void startGpsOrInit() {
		// With no AppController instance, the display is set up again as in a64.
		if (AppController.getInstance() == null) {
			displayManager = DisplayManager.getInstance(this);
			AppController.setDisplay(displayManager);
		}
		// The first call runs the whole storage and startup chain in checkMapData; later calls
		// only show the current screen again, falling back to the map screen, and restart the GPS
		// when reloadGps decides so.
		if (firstRun) {
			firstRun = false;
			checkMapData(false, false);
		} else {
			if (AppController.getInstance().getCurrent() != null) {
				AppController.getInstance().setCurrent(AppController.getInstance().getCurrent());
			} else if (mapScreen != null) {
				AppController.getInstance().setCurrent(mapScreen.getScreen());
			}
			try {
				reloadGps();
			} catch (Exception e) {
				Logger.error(" GPSStart_err:", e);
			}
		}
	}

	void showConfirmDialog(String label, String option) {
		// Choice type 2 with both entries preselected; ExportCallback receives the choice, label
		// and option so it can act when the dialog ends.
		TypedItem trackLogChoice = new TypedItem(Messages.exportChoice, 2);
		trackLogChoice.append(Messages.exportOptions[0], null);
		trackLogChoice.append(Messages.exportOptions[1], null);
		trackLogChoice.setSelectedIndex(0, true);
		trackLogChoice.setSelectedIndex(1, true);
		ExportCallback command = new ExportCallback(this, trackLogChoice, label, option);

		DisplayItem[] items = { new TextButton(Messages.confirmTexts[0],
				label + " " + Messages.confirmTexts[1] + " " + option + " " + Messages.confirmTexts[2]),
				trackLogChoice,
				new TextButton(Messages.confirmNoteLabel, Messages.confirmNote) };

		Dialogs.showItemForm(Messages.confirmTexts[0] + " " + Messages.confirmTexts[2], items, null, command, null,
				new Command[] { Dialogs.okCommand, Dialogs.cancelCommand });
	}

	/**
	 * Checks run in order: storage root, storage init, free space, .nomedia, disclaimer, version
	 * update, then startMapLoading. Every dialog shown ends this call with return and leaves the
	 * next step to that dialog's listener; show_on_top goes to initStorage and preventDupMsg skips
	 * the free-space warning.
	 */
	protected void checkMapData(boolean show_on_top, boolean preventDupMsg) {
		boolean doUpdate = true;
		try {
			// Without a registry a new one is created; otherwise the existing one is reused, which
			// must be a NavBrowserRegistry for the cast to succeed.
			if (StorageRegistry.getInstance() == null) {
				storageDir = new NavBrowserRegistry();
				String oldPath = storageDir.getDefaultPath();
				// The root choice comes up only when the default path is not a directory and there
				// are two or more roots; oldPath reaches the listener only when readable.
				if (!StorageRegistry.isDirectory(oldPath)) {
					StorageRoot[] roots = StorageRegistry.listRoots();
					if (!StorageRegistry.isReadable(oldPath)) {
						oldPath = null;
					}
					if (roots.length > 1) {
						// let the user choose the storage root
						String[] selection = new String[roots.length];
						for (int i1 = 0; i1 < selection.length; i1++) {
							// Roots of at least 1,000,000,000 bytes get a whole-gigabyte prefix,
							// rounded down: 1,500,000,000 bytes shows as (1GB), while 999,999,999
							// bytes shows the name alone.
							if (roots[i1].size >= 1000000000L) {
								selection[i1] = "(" + roots[i1].size / 1000000000L + "GB) " + roots[i1].name;
							} else {
								selection[i1] = roots[i1].name;
							}
						}
						Dialogs.showSelection(Messages.selectStorage, selection,
								new ItemSelectListener(this, roots, oldPath), IconLoader.loadIcon("directory.png"));
						return;
					}
				}
			} else {
				storageDir = (NavBrowserRegistry) StorageRegistry.getInstance();
			}
			// When storage cannot be set up, a dialog with Exit and OK and timeout -2 is shown,
			// and DisconnectCallback decides what follows.
			if (!storageDir.initStorage(show_on_top)) {
				uzv bar = new uzv(Messages.storageTitle, Messages.storageText, null, vpu.bibe);
				bar.addCommand(new Command(Messages.exit, 7, 1));
				bar.addCommand(new Command(Messages.OK, 8, 2));
				bar.setCommandListener(new DisconnectCallback(this));
				bar.setTimeout(-2);
				AppController.getInstance().setCurrent(bar, AppController.getInstance().getCurrent());
				return;
			}
		} catch (Throwable th1) {
			Dialogs.showAlert(Messages.error, th1.getMessage());
			return;
		}
		try {
			boolean oops = false;
			try {
				// If the free-space query throws, oops stays false and startup goes on. Below
				// 32,000,000 bytes, for example 31,999,999, the low-space dialog appears unless
				// preventDupMsg is set.
				oops = !preventDupMsg && FileSystem.getFreeSpace(storageDir.getDefaultPath()) < 32000000L;
			} catch (Throwable t) {
			}
			if (oops) {
				uzv bar = new uzv(Messages.storageTitle, Messages.lowSpaceText, null, vpu.bibe);
				bar.addCommand(new Command(Messages.exit, 7, 1));
				bar.addCommand(new Command(Messages.lowSpaceContinue, 8, 2));
				bar.setCommandListener(new ConnectionCallback(this));
				bar.setTimeout(-2);
				AppController.getInstance().setCurrent(bar, AppController.getInstance().getCurrent());
				return;
			}
			// A missing .nomedia file is written in the background; startup does not wait for it.
			if (!StorageRegistry.isReadable(storageDir.getDefaultPath() + ".nomedia")) {
				String district = MapRegistry.getCurrentMap().translate("app") + ".nomedia";
				new NoMediaFileWriter(this, district, 3).execute();
			}
			// Without navbr.info in the storage folder, the bundled text is shown as a disclaimer
			// with two commands and ImportCallback continues from there.
			if (!StorageRegistry.isReadable(storageDir.getDefaultPath() + "navbr.info")) {
				try {
					InputStream archive_image_stream = getClass().getResourceAsStream("/res/raw/nutz.txt");
					if (archive_image_stream != null) {
						try {
							StringBuffer sb = new StringBuffer();
							LineReader reader = new LineReader(archive_image_stream);
							SplashScreen splashScreen1 = splashScreen;
							Form typedCommand = new Form(Messages.disclaimer[0]);
							int lineCount = 10;
							while (true) {
								String line = reader.readLine();
								if (line == null) {
									break;
								}
								sb.append(line + "\n");
								lineCount++;
							}
							// An empty resource still gives a form, only without text.
							if (sb.length() > 0) {
								TextButton tt = new TextButton(null, sb.toString());
								// Screens that are not high resolution get the small font for the
								// long text.
								if (!splashScreen.isHighResolution()) {
									tt.ges8(AppController.smallFont);
								}
								typedCommand.append(tt);
							}
							typedCommand.addCommand(new Command(Messages.disclaimer[1], 7, 1));
							typedCommand.addCommand(new Command(Messages.disclaimer[2], 8, 2));
							typedCommand.setCommandListener(new ImportCallback(this, splashScreen1));
							AppController.getInstance().setCurrent(typedCommand);
							return;
						} finally {
							// The stream is closed on the return path and on exceptions alike.
							archive_image_stream.close();
						}
					}
					// Without the disclaimer resource the app shuts down: the registered map host
					// is this browser, so setBusy(false) queues run, which calls destroyApp(true)
					// and then k_.
					MapRegistry.getCurrentMap().setBusy(false);
					return;
				} catch (Exception e1) {
					// A failure while building the disclaimer is shown with its stack trace and
					// ends startup here.
					Dialogs.showAlertOnScreen(Messages.error,
							Messages.disclaimer[0] + "\n" + e1 + "\nStackTrace:\n" + DebugUtil.stackTraceToString(e1),
							AppController.getInstance().getCurrent(), false, false);
					return;
				}
			}
		} catch (Throwable th1) {
			Dialogs.showAlert(Messages.error, th1.getMessage());
			return;
		}
		boolean argument = false;
		try {
			int updates = 0;
			try {
				// A stored version older than 2.0.0 marks an update: 2.0.0 is stored and the
				// update counter rises by one, so 3 becomes 4. A major update also sets updates,
				// which clears the trial timer. A parse failure is only printed and counts as no
				// update.
				Version one = new Version("2.0.0");
				Version old_version = new Version(PropertyManager.getInstance().getString("version"));
				if (old_version.isOlderThan(one)) {
					argument = true;
					PropertyManager.getInstance().setString("version", "2.0.0");
					int updateCounter = PropertyManager.getInstance().getInt("update") + 1;
					PropertyManager.getInstance().setString("update", String.valueOf(updateCounter));
					if (old_version.isMajorUpdate(one)) {
						updates = 1;
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (updates != 0) {
				TrialTimer.clearStored();
			}

			int mapHashCode = PropertyManager.getInstance().getInt("maps_hash");

			// After a major update, or when maps_hash reads 0, startup runs without restoring the
			// last map and opens the map manager in mode 2.
			if (updates != 0 || mapHashCode == 0) {
				startMapLoading(false);
				openMapManager(2);
				return;
			}

			startMapLoading(true);
			// While the registry is locked, startup ends here without the about form.
			if (!MapRegistry.isUnlocked()) {
				return;
			}

			try {
				int updateCount = PropertyManager.getInstance().getInt("update");
				// doUpdate stays true only when AboutForm.shouldShowVoting agrees and the update
				// counter is above 3, so a counter of 3 never shows voting. The form opens when an
				// update was just recorded or voting is due.
				if (!"true".equalsIgnoreCase("true") || !AboutForm.shouldShowVoting(argument) || updateCount <= 3) {
					doUpdate = false;
				}
				if (!argument && !doUpdate) {
					return;
				}
				AppController.getInstance().setCurrent(new AboutForm(doUpdate));
			} catch (Exception e1) {
			}
		} catch (Throwable th1) {
			Dialogs.showAlert(Messages.error, th1.getMessage());
		}
	}

	/**
	 * Any Throwable from the steps below shows an alert with the last progressStep and returns
	 * before the final screen switch.
	 */
	protected void startMapLoading(boolean withOldMap) {
		try {
			boolean centerMap = true;
			initApp();
			progressStep = 127;

			// The store must exist before loadLastMap calls getSettings; otherwise a blank
			// MapState would be cached for the whole run.
			String localPath = FileTask.joinPath(MapRegistry.getCurrentMap().translate("app"), "app.state");
			appStateStore = new ApplicationStatePersistor(localPath);
			StartupInit.execute();

			progressStep = 130;
			LicenseManager.getInstance().loadMapLicense();
			// A license key known to DeviceInfo is installed with its owner after the map license
			// is loaded.
			if (DeviceInfo.getInstance().getLicenseKey() != null) {
				LicenseManager.getInstance().installLicense(DeviceInfo.getInstance().getLicenseKey(),
						DeviceInfo.getInstance().getLicenseOwner());
			}
			TrialTimer.start();

			MapRegistry.updateFlags(false);
			progressStep = 152;
			// withOldMap is false after a major update or without a maps hash, and then neither
			// the last map nor the GPS is restored.
			if (withOldMap) {
				loadLastMap();
				reloadGps();
			}
			progressStep = 153;
			PluginRegistry.startup(this);
			AppController.getInstance().setCurrent(mapScreen.getScreen());
			try {
				// A start failure turns NMS off in the properties for the next start; startup
				// continues.
				if (nmsService != null) {
					nmsService.start();
				}
			} catch (Exception e) {
				PropertyManager.getInstance().setString("use NMS", "false");
			}

			// restore the route of the last session
			if (routeTrack == null) {
				String mapName = getSettings().toName;
				if (mapName != null && mapName.length() > 0) {
					try {
						Track track = new Track(true, mapName, false);
						if (track.getSize() > 0) {
							track.setRoute(true);
							setTrack(track, false);
							centerMap = false;
							if (mapScreen != null) {
								mapScreen.forwardEvent(track);
							}
						}
					} catch (Exception e) {
					}
				}
			}

			// Without a restored route, clearSelection runs setEnabled(false) and so
			// closeRoute(true, false), which leaves an empty track in pendingTrack and on the map.
			if (centerMap) {
				clearSelection();
			}
		} catch (Throwable e1) {
			// errId is the last step reached, for example 113 when building the MapScreen fails.
			Dialogs.showAlertOnScreen(Messages.error,
					Messages.initFailed + " " + e1.getMessage() + " (errId:" + progressStep + ")" + e1,
					AppController.getInstance().getCurrent(), false, false);
			Logger.error(Messages.initFailed + " errId:" + progressStep, e1);
			e1.printStackTrace();
			return;
		}
		// The map screen is shown at the end unless an NMS screen is current, which is then left
		// in place.
		if (!(AppController.getInstance().getCurrent() instanceof NmsScreen)) {
			AppController.getInstance().setCurrent(mapScreen.getScreen());
		}
	}

	@Override
	public int getZoom() {
		return 31;
	}

	@Override
	public synchronized void clearDestination() {
		// The entry is re-enabled only when the destination had points, the case in which
		// showTrack or loadLastMap disabled it.
		if (currentTrack != null && currentTrack.getTotalCount() > 0 && destinationListener != null) {
			destinationItem.setEnabled(true);
			destinationListener.refresh();
		}
		currentTrack = null;
		// Event 2 is dispatched with the already cleared field, so listeners receive null.
		MapRegistry.dispatchEvent(2, currentTrack);
		if (secondaryMap != null) {
			secondaryMap.setTrack(null);
		}
		if (tertiaryMap != null) {
			tertiaryMap.setTrack((Track) null);
		}
		// Only the primary map also has its destination point cleared; setHeaderState(true) then
		// restores the set-destination label.
		if (primaryMap != null) {
			primaryMap.setTrack((Track) null);
			primaryMap.setDestinationPoint(null, false);
		}
		setHeaderState(true);
	}

	@Override
	public void stopTracking() {
		try {
			// getRouteOverlay builds the track dialog on first use; errors are logged, not thrown.
			getRouteOverlay().beginAction();
		} catch (Exception e) {
			Logger.error("openTrackGuiApp", e);
		}
	}

	@Override
	public void hideRoute() {
		try {
			getRouteOverlay().endAction();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("openTrackGuiApp", e);
		}
	}

	/**
	 * @param task -
	 *            Runnable to be run when the last map is loaded.
	 */
	public static void runWhenReady(Runnable task) {
		// Only one task is kept: a second call before the map is ready replaces the first. Once
		// ready, the task runs at once on the caller's thread.
		if (mapReady) {
			task.run();
		} else {
			pendingTask = task;
		}
	}

	@Override
	public void showTrack(Track track, boolean zoom, FlagValue command) {
		// currentTrack is replaced first, even by null, and only a null track is also removed from
		// the current map.
		currentTrack = track;
		if (track == null) {
			currentMap.setTrack(null);
		} else {
			// The centering point is the highlight point, else the first point, else the first
			// segment point, else null; the highlight is cleared once read.
			TrackPoint first = track.getHighlightPoint();
			if (first == null) {
				first = track.getSize() > 0 ? track.getPoint(0)
						: track.getSegmentCount() > 0 ? track.getSegmentPoint(0) : null;
			}
			track.setHighlightPoint(null);

			String path = TrackUtils.getDocumentPath(track);
			// true while the track still has to be handed to the map
			boolean pending = true;
			mapScreen.clearOverlays();
			// Tracks with a document path are tours: an incomplete tour without trial permission
			// is not drawn, only given the map model. If this block throws before the handover,
			// pending is still true and the track is drawn below.
			if (path != null) {
				try {
					TourFile sport = new TourFile(track.getDirectory());
					if (!sport.isComplete() && !TrialTimer.isAllowed(0)) {
						pending = false;
					}
					if (pending) {
						currentMap.setTrack(currentTrack);
					} else {
						currentTrack.setMapModel(currentMap.getMap());
					}
					History.instance.add(new TourEntry(sport.name));
					// With zoom set, the tour's document opens with the sport icon and label of
					// the track's selected index.
					if (zoom) {
						pending = false;
						DocumentViewer.open(path, 0, SportTypes.getIcon(track.selectedIndex),
								SportTypes.getLabel(track.selectedIndex));
					}
					pending = false;
				} catch (Exception e) {
					Logger.error(Messages.showTrackError, e);
				}
			} else if (track.getSourceUrl() != null) {
				History.instance.add(new TrackEntry(track.getSourceUrl()));
			}

			if (pending) {
				currentMap.setTrack(currentTrack);
			}
			// Centering uses the point chosen above, which is null for a track without points.
			if (command.getValue()) {
				currentMap.setCenter(CommandKind.MOVE, first);
			}

			// A track with points hides the set-destination entry until clearDestination or
			// setHeaderState(false) enables it again.
			if (track.getTotalCount() > 0) {
				destinationItem.setEnabled(false);
				destinationListener.refresh();
			}
			MapRegistry.dispatchEvent(5, track);
			fendelor.app.util.DeviceInfo.getInstance().tracksShown++;
		}
	}

	/**
	 * Shows a track on the main screen map.
	 */
	@Override
	public void openTrack(Track target, boolean zoom, FlagValue command) {
		// The maps holding the track's points are looked up asynchronously, the current one first.
		// currentMap must exist.
		new TileCallback(this, target, this, zoom, command).loadSourceAsync(target.getPoints(),
				NavBrowser.instance.currentMap.getDescriptor());
	}

	/**
	 * getStartPosition returns the destination, getCurrentTrack the placeholder route and
	 * getEndPosition the active route.
	 */
	@Override
	public Track getStartPosition() {
		return currentTrack;
	}

	@Override
	public Track getCurrentTrack() {
		return pendingTrack;
	}

	@Override
	public Track getEndPosition() {
		return routeTrack;
	}

	@Override
	public void setTrack(Track route, boolean changeMapState) {
		// With changeMapState and a placeholder present, copyPoints runs on the new route and the
		// placeholder; the placeholder is then dropped in every case.
		if (changeMapState && pendingTrack != null) {
			TrackPoint2.copyPoints(route, pendingTrack, true);
		}
		pendingTrack = null;

		if (routeTrack != route) {
			// Replacing a route with one that has a source URL closes the old one first;
			// closeRoute(false, false) also clears routeTrack and pendingTrack.
			if (routeTrack != null && route != null && route.getSourceUrl() != null) {
				closeRoute(false, false);
			}
			routeTrack = route;
		}
		// A non-null route is activated and registered with the location provider as
		// selectedTrack; the map receives the route even when it is null.
		if (route != null) {
			routeTrack.setActive(true);
			selectedTrack = route;
			locationProvider.visitNode(selectedTrack);
		}
		currentMap.setRoute(route);
		if (routeTrack != null) {
			routeTrack.start();
		}
		// A route with a source URL dispatches event 3 and disables the route menu; any other,
		// including null, enables it.
		if (route != null && route.getSourceUrl() != null) {
			MapRegistry.dispatchEvent(3, route);
			mapScreen.setRouteMenuEnabled(false);
			fendelor.app.util.DeviceInfo.getInstance().batteryLevel++;
		} else {
			mapScreen.setRouteMenuEnabled(true);
		}
	}

	@Override
	public void showRoute() {
		// Needs both an active and a registered route; the route stays in routeTrack, only
		// detached, finished when URL-backed, and reset.
		if (routeTrack != null && selectedTrack != null) {
			locationProvider.leaveNode(selectedTrack);
			if (routeTrack.getSourceUrl() != null) {
				routeTrack.finish();
			}
			routeTrack.reset();
			MapRegistry.dispatchEvent(6, routeTrack);
		}
	}

	public void clearSelection() {
		setEnabled(false);
	}

	@Override
	public void setEnabled(boolean full) {
		// full reaches closeRoute as its newFile argument, while the full argument there is always
		// true from here.
		mapScreen.setRouteMenuEnabled(true);
		closeRoute(true, full);
		MapRegistry.dispatchEvent(4, null);
	}

	private void closeRoute(boolean full, boolean newFile) {
		// For closeRoute(true, x), assuming the empty track has no source URL: the registered
		// route is detached, the old route closed, setTrack(empty, false) shows and registers the
		// empty track, pendingTrack takes it and routeTrack ends as null.
		if (selectedTrack != null) {
			locationProvider.leaveNode(selectedTrack);
			selectedTrack = null;
		}
		Track track = routeTrack;
		if (track != null) {
			if (track.getSourceUrl() != null) {
				// A URL-backed route gets a TrackOpenTask carrying newFile as its close handler
				// before it is closed.
				track.setCloseHandler(new TrackOpenTask(this, track, newFile));
			}
			track.close();
		}

		if (full) {
			track = Track.createEmpty();
			setTrack(track, false);
			pendingTrack = track;
		} else {
			pendingTrack = null;
		}
		routeTrack = null;
	}

	private void setHeaderState(boolean isDrain) {
		// true restores the set-destination icon and the Messages.SET_TARGET label that
		// handleCommand compares by reference; false switches to the remove form.
		if (isDrain) {
			destinationItem.setIcon(ListItem.loadImage("zielpunkt_set.png"));
			destinationItem.setLabel(Messages.SET_TARGET);
		} else {
			destinationItem.setIcon(ListItem.loadImage("zielpunkt_remove.png"));
			destinationItem.setLabel(Messages.removeDestination);
			// showTrack hid the entry for the destination's track; the remove entry is shown
			destinationItem.setEnabled(true);
		}
		destinationListener.refresh();
	}

	@Override
	public void finishTracking() {
		// Called for building the track dialog if needed; then the map zooms to the destination
		// when it has points.
		getRouteOverlay();
		if (currentTrack != null && currentTrack.getTotalCount() > 0) {
			currentMap.zoomTo(currentTrack);
		}
	}

	public TrackManagementDialog getRouteOverlay() {
		if (trackDialog == null) {
			// Built once and reused; primaryMap must exist on the first call because its layer is
			// passed in.
			trackDialog = new BrowserMapController(this, commandRegistry, instance, primaryMap.getLayer());
		}
		return trackDialog;
	}

	/**
	 * Open MapManager UI at the current map position.
	 */
	void openMapManager(final int mode) {
		// The dialog is centred on the screen's current location, else the map position, else
		// null.
		GeoPoint target = mapScreen != null ? mapScreen.getCurrentLocation() : null;
		if (target == null) {
			target = currentMap != null ? currentMap.getPosition() : null;
		}

		// An open dialog is reused only for mode 0; for other modes an open dialog means nothing
		// happens. Otherwise a MapOpenTask is queued.
		if (mapManagement != null && !mapManagement.isClosed()) {
			if (mode == 0) {
				mapManagement.setMapHolder(target);
				mapManagement.refresh();
				mapManagement.show();
			}
		} else {
			TaskExecutor.execute(new MapOpenTask(this, target, mode));
		}
	}

	/**
	 * Handles the selection of a menu item.
	 */
	public void handleCommand(Object source) {
		// Sources are matched by identity against the static items, so any other object falls
		// through every branch and does nothing.
		if (source == mapItem) {
			openMapManager(0);
		} else if (source == helpItem) {
			try {
				AppController.getInstance().setCurrent(new HelpScreen(false, false));
			} catch (Exception e) {
			}
		} else if (source == gpsItem) {
			MediaPlayerControl gpsManagementTask = MediaPlayerControl.getInstance();
			// An existing MediaPlayerControl instance is reused, otherwise a GpsSetupTask is made;
			// either is resumed.
			if (gpsManagementTask == null) {
				gpsManagementTask = new GpsSetupTask(this, instance);
			}
			gpsManagementTask.resume();
		} else if (source == fileItem) {
			TaskExecutor.execute(new ProgressTask(this));
		} else if (source == searchResultsItem) {
			n5oz resultList = LocationSearchForm.getResultList();
			if (resultList != null) {
				AppController.getInstance().setCurrent(resultList);
			}
		} else if (source == searchItem) {
			TaskExecutor.execute(new LocationSearchTask(this));
		} else if (source == nmsItem) {
			NmsScreen nmsScreen = NmsScreen.getInstance();
			nmsScreen.setPosition((GeoPoint) null);
			nmsScreen.show();
		} else if (source == propertiesItem) {
			TaskExecutor.execute(new ResetTask(this));
		} else if (source == destinationItem) {
			if (currentMap != null) {
				// The text is compared by reference, not by equals, so setHeaderState must keep
				// passing the same Messages.SET_TARGET object.
				if (destinationItem.getLabel() == Messages.SET_TARGET) {
					setCurrentLocationAsDestination(null, FlagValue.TRUE);
				} else {
					clearDestination();
				}
			}
		} else if (source == trackMapItem) {
			// The map pane and navigation need an unlocked registry; otherwise an info dialog is
			// shown.
			if (MapRegistry.isUnlocked()) {
				AppController.getInstance().setCurrent(new NavMapPane(this));
			} else {
				Dialogs.showInfo(Messages.notAvailableTitle, Messages.notAvailableText);
			}
		} else if (source == navigateItem) {
			if (MapRegistry.isUnlocked()) {
				if (currentMap != null && OfflineMapManager.isAvailable(currentMap.getDescriptor(), true)) {
					currentMap.navigate(true);
				}
			} else {
				Dialogs.showInfo(Messages.notAvailableTitle, Messages.notAvailableText);
			}
		} else if (source == closeMapItem) {
			if (currentMap != null) {
				currentMap.close(true);
			}
		} else if (source == routeItem) {
			if (currentMap != null) {
				if (OfflineMapManager.isAvailable(currentMap.getDescriptor(), false)) {
					// Only available offline maps start a download of the current bounds and
					// target; the descriptor is cast to MapCatalog here.
					OfflineMapManager.download((MapCatalog) currentMap.getDescriptor(), currentMap.getBounds(),
							currentMap.getTarget(), true, 100);
				}
			}
		} else if (source == waypointItem) {
			new DownloadList(new LocationDbSource(Messages.waypointsName)).show();
		} else if (source == exitItem) {
			// With an active route the user confirms first; otherwise setBusy(true) queues run,
			// which calls destroyApp(false) and so saves the state.
			if (getEndPosition() != null) {
				Dialogs.showConfirm(Messages.exit, Messages.exitQuestion, new BrowserStartTask(this));
			} else {
				setBusy(true);
			}
		}
	}

	@Override
	public void setCurrentLocationAsDestination(GeoPoint mapPos, FlagValue returnTo) {
		try {
			// Works only on a non-empty map with no destination yet; a null mapPos means the map
			// centre. showTrack gets zoom true, then the destination point, the remove label and a
			// history entry follow.
			if (!currentMap.isEmpty() && currentTrack == null) {
				Track track = new Track(false, null);
				if (mapPos == null) {
					mapPos = getCommandHost().getCenter();
				}
				track.addPoint(mapPos, Messages.currentPosition, false);
				TrackPoint currentLocation = track.getSegmentPoint(0);
				showTrack(track, true, returnTo);
				currentMap.setDestinationPoint(currentLocation, true);
				setHeaderState(false);
				History.instance.add(new LocationEntry(Messages.currentPosition, mapPos));
			}
		} catch (Exception exceptionA) {
			Logger.error("currentLocationAsDestination", exceptionA);
		}
	}

	/**
	 * Hooks for subclasses; both succeed here, so checkStorage fails only on startupError.
	 */
	protected boolean prepareStartup(StringBuffer startupMessage2) {
		return true;
	}

	protected boolean checkDevice() {
		return true;
	}

	/**
	 * Application exit. Disposes the maps, stops the GPS and the NMS service.
	 */
	@Override
	protected void destroyApp(boolean hard) {
		// An open map stores its zoom level for the next openMapNow, detaches the screen and is
		// released with state saved (hard false) or reset (hard true); StreamRegistry.closing is
		// raised first. Without a map only an active route is cleared.
		if (currentMap != null) {
			lastZoomLevel = currentMap.getZoomLevel();
			if (locationProvider != null) {
				locationProvider.leaveNode(mapScreen);
			}
			StreamRegistry.closing = true;
			releaseMaps(!hard);
		} else if (routeTrack != null) {
			try {
				clearSelection();
			} catch (Exception e) {
			}
		}
		// The elapsed trial time is stored on every exit.
		TrialTimer.storeElapsed();

		// These steps also cover the case without an open map, where releaseMaps did nothing;
		// after a release the map fields are already null.
		if (locationProvider != null && locationProvider.getState() != 3) {
			locationProvider.stop();
		}

		if (secondaryMap != null) {
			secondaryMap.dispose();
			secondaryMap = null;
		}
		if (tertiaryMap != null) {
			tertiaryMap.dispose();
			tertiaryMap = null;
		}
		if (primaryMap != null) {
			primaryMap.dispose();
			primaryMap = null;
		}

		currentMap = null;
		mapScreen = null;
		// NMS is stopped whenever a service exists, but unregistered only when use NMS is stored
		// as false.
		if (nmsService != null) {
			NmsService.stopAll();
			try {
				if ("false".equals(PropertyManager.getInstance().getString("use NMS"))) {
					NmsService.unregister();
				}
			} catch (Exception e) {
				Logger.error("NMS unregister failed", e);
			}
		}
		routeTrack = null;
		fendelor.license.paymentapp.DelegatingPaymentProvider.disconnect(this);
		Logger.closeLogs();
		// The final shutdown is queued on the event thread rather than run here.
		shutdownApp(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The result goes to the platform first, then to the payment provider connected in a64.
		super.onActivityResult(requestCode, resultCode, data);
		fendelor.license.paymentapp.DelegatingPaymentProvider.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected synchronized void pauseApp() {
		// State is saved without the destroy steps, so the GPS and route stay as they are.
		try {
			if (primaryMap != null) {
				syncState(true, false);
			}

			if (locationProvider != null) {
				// stop the GPS in the background unless a route is active
				if (AppState.getInstance() != null && !AppState.getInstance().isVisible()
						&& getEndPosition() == null && locationProvider.getState() != 3) {
					try {
						// Reached only when the app is not visible, no route is active and the GPS
						// is running; the property then decides, and pendingRestart makes ch5e
						// start the GPS again.
						if (PropertyManager.getInstance().getBoolean("gps deactivate background")) {
							pendingRestart = true;
							locationProvider.stop();
						}
					} catch (Exception e) {
					}
				}
				// Without a target on the primary map, the screen is detached from the location
				// provider.
				if (primaryMap != null && null == primaryMap.getTarget()) {
					locationProvider.leaveNode(mapScreen);
				}
			}
			if (currentMap != null) {
				currentMap.onPause();
			}
		} catch (Exception e1) {
			Logger.log("Exception pauseApp: " + e1);
		}
	}

	/**
	 * @param asynchronous -
	 *            Whether to execute this on the event thread.
	 */
	public static void shutdownApp(boolean asynchronous) {
		Runnable runnable = new ShutdownTask();
		// With asynchronous the task runs later on the event thread through callSerially;
		// otherwise it runs at once on the caller's thread.
		if (asynchronous) {
			AppController.callSerially(runnable);
		} else {
			runnable.run();
		}
	}

	@Override
	protected void ilgi(String uri) {
		// Opening the URI waits until loadLastMap has marked the map ready.
		runWhenReady(new OpenUrlRunnable(this, uri));
	}

	/**
	 * Rethrows a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased, so the cast checks nothing and the original Throwable is thrown unchanged;
		// the RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
