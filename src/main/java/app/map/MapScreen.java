/*
 * Draws the controls over the current map and routes pointer presses, releases, drags and key
 * presses to the overlays, the info panel, the top bar (menuState) and the bottom menu pane
 * (menuScreen), repainting after each one. showMapItem adopts each new map controller and, unless
 * only the zoom changed, rebuilds the menus for its 2D, 3D or vector type. setMapType and the
 * switchTo methods ask MapRegistry to open a different map. Position fixes arrive in onPosition,
 * track and recording events in onEvent, and download progress in setProgress, which update the
 * info panel or post follow-up tasks to the display. A press records its point in PointerState and
 * may set ignoreNextInput or pendingLongPress; the matching release or drag reads and clears them.
 * setupMenu must run before the navigation entries can be switched.
 */
package app.map;

import java.util.Timer;

import onyx.util.ArrayOps;
import app.platform.PlatformType;
import app.platform.DebugUtil;
import onyx.ui.view.Listener;
import fendelor.apps.commands.CommandList;
import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MainView;
import fendelor.apps.commands.MapEventListener;
import fendelor.apps.commands.MapPlacemark;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.NodeStore;
import fendelor.apps.commands.Receiver;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseManager;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.MapProjection;
import fendelor.coord.PeriodicTimer;
import fendelor.coord.PositionListener;
import fendelor.archive.HttpConnection;
import fendelor.archive.ProgressListener;
import fendelor.messaging.Nms;
import fendelor.messaging.NmsEditScreen;
import app.stats.StatsManager;
import fendelor.stats.model.StatsRecord;
import fendelor.track.Track;
import fendelor.ui.AppController;
import fendelor.ui.Button2;
import fendelor.ui.CanvasLayer;
import fendelor.ui.Dialogs;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.ImageItem;
import fendelor.ui.ItemGroup;
import fendelor.ui.ListItem;
import fendelor.ui.ListenerGroup;
import fendelor.ui.MenuBar;
import fendelor.ui.InputTarget;
import fendelor.ui.MenuList;
import fendelor.track.ElevationProfileView;
import fendelor.graphics.ui.RecordScreen;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectConsumer;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.TaskExecutor;

/**
 * Hauptklasse für die Karten-Darstellung.
 * Verwaltet Map-Renderer, Menüs und Benutzer-Interaktionen.
 */
public class MapScreen extends CanvasLayer 
	implements MapEventListener, MainView, Receiver, PositionListener, ProgressListener, ReportWriter {
	
	/**
	 * Time in ms of the last single tap on the info panel; a second tap within 1500 ms enables the
	 * map and resets this to 0.
	 */
	private long lastTapTime;
    /** Menü-Layer, der beim Antippen die Menüs öffnet. */
	protected MenuLayer touchHandler;
    /** Maßstabsleiste */
    protected ScaleBar scaleHandler;
    /** Aktueller Map-Controller (Renderer) */
    protected MapController currentMap;
    /**
     * Descriptor from the last showMapItem call, compared by reference so an unchanged controller
     * and descriptor skip the menu rebuild.
     */
    private MapDescriptor lastMapDescriptor;
    /** Referenz auf diese Instanz */
    protected MapScreen self = this;
    /** Informations-Panel */
    public InfoPane infoPanel;
    /** Menü-Layer */
    protected MenuBarPane menuScreen;
    /** Ob das NMS-Menü verwendet wird ("use NMS") */
    protected boolean nmsEnabled;
    
    // Einträge im Positionsmenü
    private ListItem item3d;
    /**
     * Route entry of the position menu, created by the first setupMenu call and null until then.
     */
    private ListItem itemVector;
    /**
     * Record-track entry, created lazily by setupMenu like the other position entries.
     */
    private ListItem mapUserItem;
    /**
     * Stop-navigation entry; updateNavigationItems swaps its visibility with item3d.
     */
    private ListItem navOnItem;
    /**
     * License dialog currently held in overlayManager, or null; showLicenses removes it before
     * adding another.
     */
    private InfoDialog licenseItem;

    // Buttons für die Kartenauswahl (2D, 3D, Vektor)
    private fendelor.ui.ToggleButton item2d;
    /**
     * Toggle selected for 3D maps.
     */
    private Button2 itemVectorMap;
    /**
     * Toggle selected for vector maps; it is enabled only when DebugUtil.supportsToast reports
     * true.
     */
    private fendelor.ui.ToggleButton itemVectorMenu;
    
    // UI-State
    protected boolean ignoreNextInput;
    /**
     * Top bar with the map type, sensor, statistics and position targets; "open" means it takes
     * presses.
     */
    protected MenuBar menuState;
    /**
     * Set when a press inside the open bottom menu selected nothing; the next release decides by
     * distance whether to close the menu or pass the release on.
     */
    protected boolean pendingLongPress;
    
    /**
     * Read from Messages once, when the class loads.
     */
    public static String labelA = Messages.primaryLabel;
    public static String labelB = Messages.secondaryLabel;
    public static String labelC = Messages.tertiaryLabel;
    
    /** Statistik-Button */
    public static MapLabel statItem = new MapLabel(2, "stat.png",	"STATISTIK", 16, true);
    /** Positions-Button */
    public static MapLabel positionItem = new MapLabel(7, "pos.png",	"POS", 16, false);
    
    /**
     * Edit-track entry, created on the first setupMenu call.
     */
    private ListItem editItem;
    
    /**
     * Receives tracks from forwardEvent, is toggled by the record command and is activated in
     * flushGraphics.
     */
    RecordScreen cursorHelper;
    /** Statistics lists of the recording, made on first use (MapRenderStarter, MapRefresher). */
    fendelor.kce.settings.OutputList lastLocation;
    fendelor.kce.settings.DisplayList lastPosition;
    
    /** Menü, das während des Load-Dialogs ersetzt wurde */
    private MenuList previousScreen;
    /** Listener für Menüauswahl */
    CommandList guiListener;
    /**
     * At most one repeat task exists: startTimerTask creates it only when this is null, and
     * stopTimerTask cancels and clears it.
     */
    protected ExitCountdown refreshTask;
    /** Letzte gültige Position */
    private GeoPoint currentLocation;
    /**
     * Created on first use and kept after the task is stopped.
     */
    protected Timer timer;
    // Status-Flags
    boolean progressDone;
    /**
     * True while a partial percentage is shown on the info line.
     */
    boolean progressShown;
    /**
     * Created and started once; it stays set after it finishes, so later completions start no new
     * thread.
     */
    Thread progressThread;
    /** Menü des Load-Dialogs */
    private MenuList loadMenu;
    /** Datei-Eintrag im Load-Dialog */
    private ListItem fileItem;
    /** Callback des Load-Dialogs */
    ObjectConsumer homeListener;
    /**
     * Elevation profile that gets each shown or tracked position; null when no profile is open.
     */
    ElevationProfileView trackingListener;
    StatsRecord activeRecord;
    StatsRecord lastRecord;
    /**
     * Overlay group that gets presses and releases before all other parts and is painted right
     * after the map.
     */
    private ListenerGroup overlayManager = new ListenerGroup();
    /**
     * Hot button store built over overlayManager and handed out by getNodeStore.
     */
    private HotButtonManager mapOverlay;
    /** Sensor-Daten Button */
    ImageItem sensorButton = new RouteToggleItem(this, 3, "d_sensor.png", "ad_sensor.png", true, null);
    /**
     * Created once in flushGraphics and restarted on every press and key press.
     */
    private PeriodicTimer idleTimer;
	/**
	 * Cleared whenever the centre key starts the repeat timer.
	 */
	private long lastRetryTime = 0;
	/**
	 * Static, so the last value pair from setLastKeyIfChanged is shared by all instances.
	 */
	private static boolean lastFlag;
	private static Object lastKey;
    
    
    /**
     * Konstruktor - Initialisiert alle UI-Komponenten.
     * Erzeugt Info-Panel, Menüs, Map-Auswahl-Buttons und Overlay-Struktur.
     */
	public MapScreen() {
		super();
		// Starts from the canvas size; outside full display mode, each positive forced size
		// replaces the matching dimension, and only the menu pane is built with the result.
		int h = getHeight();
		int w = getWidth();
		if (!AppController.fullDisplay){
			if (DisplaySettings.forcedHeight > 0) h = DisplaySettings.forcedHeight;
			if (DisplaySettings.forcedWidth > 0) w = DisplaySettings.forcedWidth;
		}
		// Panel, menu layer and scale bar are built first because later steps and every handler
		// use them; beginPaint sizes them again.
		infoPanel = new InfoPane(this);
		touchHandler = new MenuLayer(this);
		scaleHandler = new ScaleBar(this);
		// Only the exact string "true" enables NMS; a missing value or a failed read leaves it
		// false, and the failure is logged.
		try {
			nmsEnabled = "true".equals(PropertyManager.getInstance().getString(
					"use NMS"));
		} catch (Exception e) {
			Logger.logFormatted(Messages.settingError, new String[] { "use NMS" }, e);
		}
		self = this;
		mapOverlay = new HotButtonManager(overlayManager);

		// The three map type toggles share an ItemGroup with 2D selected at start; showMapItem
		// later selects the toggle that matches the map's type.
		item2d = new Map2dToggleItem(this, 0, "d_2d.png", "ad_2d.png", false, null);
		itemVectorMap = new PropertyOption(this, 1, "d_3d.png", "ad_3d.png", false, null);
		itemVectorMenu = new VectorMapToggleItem(this, 2, "d_vec.png", "ad_vec.png", false, null);

		ItemGroup itemGroup = new ItemGroup(new ImageItem[]{item2d, itemVectorMap, itemVectorMenu});
		itemGroup.select(item2d);
		
		// Stays disabled until showMapItem finds a map whose listener has overlays.
		sensorButton.setEnabled(false);
		itemVectorMenu.setEnabled(DebugUtil.supportsToast());
		
		// The top bar gets six targets in this order: 2D, 3D, vector, sensor, statistics,
		// position.
		menuState = new MapInputCanvas(this, new InputTarget[]{item2d, itemVectorMap, itemVectorMenu, sensorButton, statItem, positionItem}, MenuBar.ALIGN_TOP);
		// The menu pane must exist before rebuildNmsMenu, which works on its item 5.
		menuScreen = new MapInputHandler(this, w, h);
		rebuildNmsMenu();
		// Items 2 and 6 start flagged; the per-type setup methods later reset items 2, 4 and 6.
		menuScreen.setItemFlags(2, 1);
		menuScreen.setItemFlags(6, 1);
		loadMenu = new LoadCompleteCallback(this);
		fileItem = new ListItem(ListItem.loadImage("file.png"), Messages.open, null);
		// Both entries are inserted at index 0, so the exit entry ends up ahead of the file entry.
		loadMenu.insertItem(fileItem, 0);
		loadMenu.insertItem(new ListItem(ListItem.loadImage("exit.png"), Messages.exit, null), 0);
		MapRegistry.addHistory(this);
		cursorHelper = new RecordScreen();
	
		// currentMap is still null here, so write applies nothing yet; the setting takes effect
		// when the 2D or vector setup calls write again.
		registerSettings();
	}
	
	/**
	 * Puts the layer on the application canvas and registers it for positions and key handling
	 * (flushGraphics), once the first map controller is shown.
	 */
	public void initialize() {
		flushGraphics();
	}

	/**
	 * Tells in the info panel that the file of the last session was not found; false clears it.
	 */
	public void setMapMissing(boolean missing) {
		// Uses info slot 1, the same slot that the progress, key and tap handlers write and clear.
		infoPanel.showMessage(missing ? Messages.notFound : null, 1);
	}

	/**
	 * Enables or disables the route entry of the position menu. It exists once setupMenu has run.
	 */
	public void setRouteMenuEnabled(boolean enabled) {
		if (itemVector != null) {
			itemVector.setEnabled(enabled);
		}
	}

	/**
	 * Takes down what lies over the map before another track or search result is shown: the map's
	 * command list, the info line and the open menus.
	 */
	public void clearOverlays() {
		// The command list is refreshed and then dropped, so the next showMapItem does not refresh
		// it again; refresh also closes both menus.
		if (guiListener != null) {
			guiListener.refresh2();
			guiListener = null;
		}
		infoPanel.showMessage((String) null, 1);
		refresh();
	}

	/**
	 * Hands out the hot button manager that lives in the overlay group.
	 */
	public NodeStore getNodeStore() {
		return mapOverlay;
	}
	
	/**
	 * Any dialog already shown is removed first; with showDialog false the call only removes it,
	 * and the notice counter grows only when a new dialog is added.
	 */
	@Override
	public void showLicenses(KeyBytes[] list, String message, boolean showDialog) {
		if (licenseItem != null) {
			overlayManager.removeListener(licenseItem);
			licenseItem = null;
		}
		if (showDialog) {
			licenseItem = new InfoDialog(
					LicenseManager.getInstance(), list, message);
			overlayManager.addListener(licenseItem);
			fendelor.app.util.DeviceInfo.getInstance().licenseNotices++;
		}
		repaint();
	}
	
	/**
	 * The key is compared by reference. Example: (k, true) then (k, true) returns false the second
	 * time; a later (k, false) returns true and stores the new pair.
	 */
	public static boolean setLastKeyIfChanged(Object message, boolean value) {
		if (lastKey != message || lastFlag != value) {
			lastFlag = value;
			lastKey = message;
			return true;
		}
		return false;
	}
	
	/**
	 * Startet den Timer-Task ohne zusätzlichen Modus.
	 */
	protected void startTimer(int delay, int period) {
		startTimerTask(delay, period, 0);
	}
	
	/**
	 * Legt Timer und Timer-Task an, falls noch nicht vorhanden.
	 */
	protected void startTimerTask(int delay, int period, int mode) {
		// If a task is already running, a new call keeps that task with its old delay, period and
		// mode.
		if (timer == null) {
			timer = new Timer();
		}
		if (refreshTask == null) {
			refreshTask = new ExitCountdown(this, delay, period, mode);
		}
	}
	
	/**
	 * Returns true only when a task was cancelled; the timer itself is kept for the next start.
	 */
	protected boolean stopTimerTask() {
		if (refreshTask != null && timer != null) {
			refreshTask.cancel();
			refreshTask = null;
			repaint();
			return true;
		}
		return false;
	}
	
	
	/**
	 * Registriert die Einstellung "auto position mode" beim PropertyManager
	 * und wendet ihren aktuellen Wert an.
	 */
	private void registerSettings() {
		ResourceFilter descriptor = new ResourceFilter(
				16, 2, 2,
				Messages.autoPositionTitle, Messages.autoPositionHint, ResourceFilter.NO_POLICY, this);
		// Registered with default "false"; this layer is the writer that gets notified when the
		// setting changes.
		PropertyManager.getInstance().registerProperty("auto position mode", "false", descriptor);
		write("auto position mode");
	}

	/**
	 * Reagiert auf geänderte Einstellungen.
	 */
	@Override
	public void write(String value) {
		// Only the auto position key is handled; before the first map is shown the value is not
		// applied.
		if (value.equals("auto position mode")) {
			if (currentMap != null) {
				currentMap.setAutoPosition(PropertyManager.getInstance().getBoolean("auto position mode"));
			}
		}
	}

	/**
	 * Leitet einen Track an die Aufzeichnung weiter.
	 * 
	 * @param track Track
	 */
	public void forwardEvent(Track track) {
		if (cursorHelper != null) {
			cursorHelper.addTrack(track);
		}
	}
	
	/**
	 * Passing true detaches this layer from HTTP download progress, and false attaches it.
	 */
	@Override
	public void setEnabledState(boolean hide) {
		HttpConnection.getInstance().setProgressListener(
				hide ? null : this);
	}
	
	/**
	 * Needs a current map; this is called from the double-tap path in isPixelInside.
	 */
	public void setMapEnabled(boolean b) {
		currentMap.setActive(b);
	}

	/**
	 * Zeigt/versteckt den Load-Dialog.
	 * 
	 * @param show true = Dialog anzeigen, false = verstecken
	 * @param prompt Beschreibungstext für Dialog
	 * @param listener Callback nach Auswahl
	 */
	@Override
	public void showDialog(final boolean show, final String prompt, final ObjectConsumer listener) {
		// Showing swaps the sprite's menu for loadMenu and remembers the old one; hiding restores
		// it only if one was saved and it is not already shown, so a repeated hide changes
		// nothing.
		MenuBarPane menu = getMenuScreen();
		// The sprite's listener is the menu currently open on it.
		final MapLabel sprite = menu.updateSprite();
		
		if (show) {
			previousScreen = (MenuList) sprite.getListener();
			menuScreen.setDialogMode(true);
			sprite.setListener(loadMenu);
			homeListener = listener;
			// Beschriftung des Datei-Eintrags setzen
			fileItem.label = (prompt == null) ? Messages.open : prompt;
		} else if (previousScreen != null && previousScreen != sprite.getListener()) {
			menuScreen.setDialogMode(false);
			// NMS-Menü wieder einblenden
			if (nmsEnabled) {
				// Item 5 is the NMS entry built by rebuildNmsMenu.
				menuScreen.setItemState(5, 1);
			}
			sprite.setListener(previousScreen);
		}
	}
	
	/**
	 * Konfiguriert 2D-Modus-Menü.
	 */
	private void setupMap2dMenu()
	{
		// Each setup method selects the position button and deselects statistics before laying out
		// the bar again.
		statItem.setSelected(false);
		positionItem.setSelected(true);
		menuState.layoutForScreen();
		
		// The 2D position menu hides details, recording and route, and resets the stop-navigation
		// entry's state.
		MenuList screen = (MenuList) menuScreen.showPopupDown().getListener();
		screen.findItem(Messages.positionDetails).setVisible(false);
		screen.findItem(Messages.recordTrack).setVisible(false);
		screen.findItem(Messages.routeMenu).setVisible(false);
		if (navOnItem != null)
		{
			navOnItem.resetState();
		}
		screen.relayout();
			
		// Offline download, manage and delete are hidden on 2D maps and shown on vector maps.
		MenuList screen2 = (MenuList) menuScreen.getSaveButton().getListener();
		screen2.findItem(Messages.offlineDownload).setVisible(false);
		screen2.findItem(Messages.offlineManage).setVisible(false);
		screen2.findItem(Messages.offlineDelete).setVisible(false);
		screen2.relayout();
		
		menuScreen.setItemFlags(2, 1);
		menuScreen.setItemState(6, 1);
		menuScreen.setItemState(4, 1);
		
		// In GPS mode the position button gets flag 2 unless it already carries flag 64; outside
		// GPS mode both flags are removed.
		if (currentMap.isGpsMode()) {
			if (!positionItem.hasFlag(64))
				positionItem.addFlag(2);
		} else {
			positionItem.removeFlag(2);
			positionItem.removeFlag(64);
		}		
		// GPS mode is read before the setting is applied, so the check below can see whether
		// applying it ended GPS mode.
		boolean navigating = currentMap.isGpsMode();
		try
		{
			// A failure while applying the setting is ignored so the menu setup still completes.
			write("auto position mode");
		} catch (Exception e) {}
		// a navigation the setting ended (the 2-D map reopened) offers "Navigate to" again
		if (navigating && !currentMap.isGpsMode())
			updateNavigationItems(false);
	}
	
	/**
	 * Konfiguriert Vector-Modus-Menü.
	 */
	private void setupVectorMenu()
	{
		statItem.setSelected(false);
		positionItem.setSelected(true);
		// Unlike 2D setup, this resets the menu pane first and also dismisses and deactivates the
		// info panel below.
		menuScreen.reset();
		menuState.layoutForScreen();
		menuScreen.setItemState(6, 1);
		MenuList screen = (MenuList) menuScreen.getSaveButton().getListener();
		screen.findItem(Messages.offlineDownload).setVisible(true);
		screen.findItem(Messages.offlineManage).setVisible(true);
		screen.findItem(Messages.offlineDelete).setVisible(true);
		screen.relayout();
		menuScreen.setItemFlags(2, 1);
		menuScreen.setItemFlags(4, 1);

		// Vector maps show details, route and share but hide recording.
		MenuList screen2 = (MenuList) menuScreen.showPopupDown().getListener();
		screen2.findItem(Messages.positionDetails).setVisible(true);
		screen2.findItem(Messages.recordTrack).setVisible(false);
		screen2.findItem(Messages.routeMenu).setVisible(true);
		screen2.findItem(Messages.positionShare).setVisible(true);
		screen2.relayout();
		
		infoPanel.dismiss();
		infoPanel.setActive(false);
		try{
			write("auto position mode");
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Konfiguriert 3D-Menü.
	 */
	private void setupMap3dMenu()
	{
		statItem.setSelected(false);
		positionItem.setSelected(true);
		// 3D setup leaves the offline entries unchanged and updates the scale with zoom 0.
		menuScreen.reset();
		menuState.layoutForScreen();
		menuScreen.setItemState(2, 1);
		menuScreen.setItemFlags(6, 1);
		menuScreen.setItemFlags(4, 1);
					
		MenuList screen = (MenuList) menuScreen.showPopupDown().getListener();
		screen.findItem(Messages.positionDetails).setVisible(true);
		screen.findItem(Messages.recordTrack).setVisible(false);
		screen.findItem(Messages.routeMenu).setVisible(true);
		screen.findItem(Messages.positionShare).setVisible(true);
		screen.relayout();
				
		infoPanel.dismiss();
		infoPanel.setActive(false);
		try {
			// The map itself serves as the projection when it is one; any failure is only logged.
			scaleHandler.update(asFallbackDescriptor(currentMap, currentMap.getDescriptor()), 0.0F, currentMap.getCenter());
		} catch (Exception e) {
			Logger.logException("setScale", e);
		}
	}

	/**
	 * Prüft ob 3D-Darstellung auf diesem Gerät möglich ist.
	 * @return true wenn 3D unterstützt wird
	 */
	private static boolean is3dPossible(){
		// iPhone always qualifies. Other devices need an FPU, both canvas sides at least 270 and
		// an SdkVersion above 7, or the prop_3d_notsupported property set. Example: a 240x320
		// canvas fails on width and gives false unless that property is true. A parse error or any
		// other exception also gives false.
		try
	    {
			 if (DebugUtil.getPlatform() == PlatformType.iPhone) return true;
			 	
		 	 boolean unimplementedFPU = !DeviceInfo.getInstance().hasFpu;
		 	 boolean insufficientScreenRes = AppController.instance.getCanvasHeight() < 270 
					|| AppController.instance.getCanvasWidth() < 270;
		 	 boolean lackOfNativeOpenGL = Integer.parseInt(MapRegistry.getCurrentMap().getText("SdkVersion")) <= 7;
		 	 boolean isNot3dCapable = unimplementedFPU || insufficientScreenRes
		 	           || lackOfNativeOpenGL;
		 	 return PropertyManager.getInstance().getBoolean("prop_3d_notsupported") || !isNot3dCapable;
		}
	    catch (Exception e)
		{
	    	Logger.logException("#is3dPossibleForCurrentDevice", e);
			return false;
	    }
	}

	/**
	 * Ermittelt den passenden MapCatalog für einen MapType.
	 * 
	 * @param type Map-Typ (2D, 3D, Vector)
	 * @param point Position zur Validierung
	 * @return MapCatalog oder null
	 */
	private MapCatalog getDescriptorFor(MapType type, GeoPoint point) {
		// Vector maps use one fixed catalog name. Other types use the last map opened for that
		// type, with OpenStreetMap as the fallback for 2D and 3D. A point outside the found map
		// also switches to OpenStreetMap. A result that is not a MapCatalog fails the cast and
		// ends in the catch, giving null.
		try	{
			MapCatalog desc = null;
			if (type == MapType.MAP_TYPE_VECTOR) {
				desc = (MapCatalog) MapCatalog.findMapOrNull("Vektorkarte World");
			} else {
				MapDescriptor found = null;
				MapPlacemark cfg = MapRegistry.getCurrentMap().getSettings().getLastOpenedMapByType(type);
				if (cfg != null) {
					found = MapCatalog.findMapOrNull(cfg.label);
				}
				if (type == MapType.MAP_TYPE_2D || type == MapType.MAP_TYPE_3D) {
					if (found == null) {
						found = MapCatalog.findMapOrNull("OpenStreetMap");
					}
				}
				if (found != null && point != null && !found.containsPoint(point)) {
					// Position liegt außerhalb der Karte: OpenStreetMap verwenden
					found = MapCatalog.findMapOrNull("OpenStreetMap");
				}
				desc = (MapCatalog) found;
			}
			return desc;
		} catch (Exception e ) {
			Logger.logException("#getMapDescriptorForMapType", e);
		}
		return null;
	}
	
	/**
	 * Wechselt Kartentyp (2D, 3D, Vector).
	 * Validiert ob Map für Typ verfügbar ist und lädt Kartentyp nach.
	 * 
	 * @param type Neuer Kartentyp
	 * @return Erfolg/Fehler
	 */
	public boolean setMapType(MapType type){
		// When is3dPossible is false, no map is opened for any type: busy is set, the canvas
		// repaints and true is returned.
		boolean result = false;
		if (!is3dPossible()) {
			AppController.busy = true;
			AppController.getInstance().paintCanvas();
			currentMap.requestRepaint();
			result = true;
		} else {
			AppController.busy = false;
			if (type == currentMap.getMapType()) {
				// Choosing the current type counts as success and reopens nothing.
				result = true; // we do not switch to same map!
			} else {
				MapCatalog desc = getDescriptorFor(type, null);
				if (desc != null) {
					// Vector maps are opened even when the catalog does not report itself
					// available; the result is whatever openMap returns, and each notice path
					// returns false.
					if (desc.isAvailable() || type == MapType.MAP_TYPE_VECTOR) {
						result = MapRegistry.getCurrentMap().openMap(desc, currentMap.getViewState(), type);
					} else {
						Dialogs.showNotice(Messages.error,
								Messages.mapTypeUnavailable);
					}
				} else {
					Dialogs.showNotice(Messages.error,
							Messages.MSG_NO_MAPS);
				}
			}
		}
		return result;
	}
	
	/**
	 * Wechselt zur 2D-Karte an der aktuellen Position.
	 */
	public boolean switchTo2dMap() {
		// A fallback map only clears the busy flag and repaints.
		if (currentMap.isFallback()) {
			AppController.busy = false;
			currentMap.requestRepaint();
		} else	{
			try {
				// The centre is passed so that a last-used map which does not contain it is
				// replaced by OpenStreetMap.
				GeoPoint pos = currentMap.getCenter();
				MapCatalog desc = getDescriptorFor(MapType.MAP_TYPE_2D, pos);
				if (desc != null) {
					MapRegistry.getCurrentMap().openMap(desc, currentMap.getViewState(), MapType.MAP_TYPE_2D);
					return true;
				}
			} catch (Exception e ) {
				e.printStackTrace();
			}
			// Reached when no descriptor was found or opening failed; the method returns true on
			// every path.
			MapRegistry.getCurrentMap().showMapSelection();
		}
		return true;
	}
	
	/**
	 * Delegiert Status-Nachricht an Info-Panel.
	 */
	@Override
	public void showText(String line, int align) {
		infoPanel.showMessage(line, align);	
	}

	/**
	 * Delegiert Option-Text an Info-Panel.
	 */
	@Override
	public void showTextOption(String line, int align, boolean align3) {
		infoPanel.setLine(line, align, align3);
	}
	
	/**
	 * Ermittelt Label für bestimmte Position.
	 */
	@Override
	public String[] getLabels(int anchor) {
	    return infoPanel.getLines(anchor);
	}
	
	/**
	 * Delegiert Positions-Anzeige an Info-Panel.
	 */
	@Override
	public void showItem(GeoPoint location) {
		// Elevation lookup is queued only while no statistics recording runs.
		infoPanel.setPosition(location);
		if (!StatsManager.getInstance().isRunning()) {
			TaskExecutor.execute(new ElevationUpdater(this, location), 124);
		}
		if (trackingListener != null) {
			trackingListener.setPosition(location);
		}
		repaint();
	}
	
	@Override
	public void flushGraphics() {
		super.flushGraphics();
		// The listener is added on every call. Only the idle timer is created once, so
		// isPixelInside and isPointClipped depend on this having run.
		LocationProvider.instance.visitNode(self);
		if (idleTimer == null) {
			idleTimer = new AutoHideTask(this, 16);
			LocationProvider.instance.visitEdge(idleTimer);
		}
		cursorHelper.activate();
		// The variable is declared as Listener, so this test only rejects null.
		Listener view = AppController.getDisplay().getListener();
		if (view instanceof Listener) {
			view.onStateChanged(10);
		}
	}
	
	/**
	 * Steuert Sichtbarkeit des Info-Panels.
	 */
	@Override
	public void setVisible(boolean show) {
		infoPanel.setActive(show);
	}
	
	@Override
	public boolean isShowing() {
		return infoPanel.isActive();
	}
	
	/**
	 * Setzt aktive Menü-Seite.
	 */
	public void setMenuPage(int page) {
		menuScreen.setPage(page);
	}

	/**
	 * Shows the animation of a menu as the popup of this layer's screen.
	 */
	public void showPopup(fendelor.ui.Animation2 popup) {
		layer.setContent(popup);
	}

	/**
	 * Moves the selection of the bottom menu by one entry in the direction of offset.
	 */
	public void moveSelection(int offset) {
		// Only the sign counts; zero moves nothing.
		if (offset > 0) {
			menuScreen.selectNext();
		} else if (offset < 0) {
			menuScreen.selectPrevious();
		}
	}

	/**
	 * The id of the selected entry of the bottom menu.
	 */
	public int getSelectedIndex() {
		return menuScreen.getSelectedItemId();
	}

	/**
	 * Passt alle Elemente an die aktuelle Größe an und schließt die Menüs.
	 */
	@Override
	public void beginPaint() {
		// Every part takes the full layer size, and both menus are closed, so any size change also
		// closes open menus.
		int w = getWidth();
		int h = getHeight();
		
		touchHandler.setSize(w, h);
		infoPanel.setSize(w, h);
		scaleHandler.setSize(w, h);
		menuScreen.setSize(w, h);
		menuScreen.setVisible(false);
		menuState.setSize(w, h);
		menuState.setOpen(false);
		overlayManager.setSize(w, h);
	}
	
	@Override
	public int getColorDepth() {
		// Returns the top bar's height.
		return menuState.getBarHeight();
	}

	/**
	 * Event-Handler für Track- und Aufnahme-Events.
	 * 
	 * @param type Event-Typ
	 * @param data Event-Daten (z.B. Track)
	 */
	@Override
	public void onEvent(int type, Object data) {
		// Types 1 and 5 act only on an unfinished Track: navigation entries go back to the idle
		// state, statistics reset and a MapRefresher is posted. Type 2 turns navigation on, 3
		// starts recording and 4 stops it. Every type, including unknown ones, ends in a repaint.
		switch (type) {
		case 1:
		case 5:
			if (data instanceof Track) {
				final Track track = (Track) data;
				if (!track.isFinished()) {
					updateNavigationItems(false);
					StatsManager.getInstance().reset();
					AppController.postToDisplay(new MapRefresher(this, track));
				}
			}
			break;
		case 2:
			updateNavigationItems(true);
			StatsManager.getInstance().reset();
			AppController.postToDisplay(new RefreshTask(this));
			break;
		case 3:
			StatsManager.getInstance().start(data);
			infoPanel.setRecIcons(true);
			AppController.postToDisplay(new MapRenderStarter(this));
			break;
		case 4:
			StatsManager.getInstance().stop(data);
			infoPanel.setRecIcons(false);
			AppController.postToDisplay(new CallbackRunner(this));
			break;
		default:
			break;
		}
		repaint();
	}
	
	@Override
	public void accept(Object message) {
		// Messages are compared by reference, so only the Messages constants themselves match; an
		// equal string from elsewhere matches none of them.
		if (message == Messages.recordTrack) {
			cursorHelper.toggle();
		} 
		else if (message == Messages.noAction) {
		} 
		else if (message == Messages.startNavigation) {
            MapRegistry.getCurrentMap().getCommandHost().navigate(true);
			updateNavigationItems(true);
		} 
		else if (message == Messages.stopNavigation) {
			MapRegistry.getCurrentMap().getCommandHost().navigate(false);
			updateNavigationItems(false);
		}
		else if (message == Messages.editTrackDots) {
			NavBrowser.instance.getRouteOverlay().showTracksListing();
		}
		else if (message == Messages.offlineDownload) {
	          // Downloads the visible area at the current zoom; the descriptor must be a
	          // MapCatalog.
	          OfflineMapManager.downloadArea((MapCatalog) currentMap.getDescriptor(), 
	        		  currentMap.getZoomLevel(), currentMap.getVisibleArea(), true, 100);
		} 
		else if (message == Messages.offlineManage) {
			// Manage and delete reuse the load dialog, with a handler bound to the current map.
			showDialog(true, Messages.offlineManage, new LoadCompleteHandler(currentMap));
		}
		else if (message == Messages.offlineDelete) {
			showDialog(true, Messages.offlineDelete, new ResultHandler(currentMap));
		}
		else if (message == Messages.routeMenu) {	
			// Without a route, the position controller is enabled so one can be picked; with a
			// route, the map zooms to it.
			if (MapRegistry.getCurrentMap().getCommandHost().getRoute() == null) {
				MapRegistry.getCurrentMap().getPositionController().setEnabled(true);
			} else {
				MapRegistry.getCurrentMap().getCommandHost().zoomTo(MapRegistry.getCurrentMap().getCommandHost().getRoute());
			}
		}
		else if (message == Messages.clearDownloads) {	
			if(currentMap != null) {
				currentMap.clearQueue(true);
			}
		}
	}
	

	/**
	 * Schließt die Menüs und zeichnet neu.
	 */
	@Override
	public void refresh() {
		// Clearing pendingLongPress keeps the next release from being treated as the end of a menu
		// long press.
		menuScreen.setVisible(false);
		menuState.setOpen(false);
		pendingLongPress = false;
		repaint();
	}
	
	/**
	 * Schaltet die Aufnahme-Symbole je nach Ansicht um.
	 * 
	 * @param bottomView true blendet die Aufnahme-Symbole aus
	 */
	public void setNavigationMode(boolean bottomView)
	{
		if (bottomView)
		{
			infoPanel.setRecIcons(false);
		}
		else
		{
			NavBrowser.instance.hideRoute();
			infoPanel.setRecIcons(true);
		}
		MapRegistry.getCurrentMap().getMenu().refresh();
	}
	
	/** 
	 * Schaltet die Navigations-Einträge im Positionsmenü um.
	 * 
	 * @param navigation true wenn eine Navigation läuft
	 */
	public void updateNavigationItems(boolean navigation) {
		// Does nothing until setupMenu has created the entries. Only start and stop swap; the
		// route entry is hidden on 2D maps in both states. Example: navigation on a vector map
		// shows stop and route and hides start.
		if (!(item3d == null || navOnItem == null)) {
			if (navigation) {
				item3d.setVisible(false);
				navOnItem.setVisible(true);
				itemVector.setVisible((currentMap.getMapType() == MapType.MAP_TYPE_2D) ? false : true);
			} else {
				item3d.setVisible(true);
				navOnItem.setVisible(false);
				itemVector.setVisible((currentMap.getMapType() == MapType.MAP_TYPE_2D) ? false : true);
			}
			MapRegistry.getCurrentMap().getMenu().refresh();
		}
	}

	@Override
	public void setProgress(final int progress) {
		// Progress is ignored with no map or a non-interactive one.
		if (currentMap == null || currentMap.isInteractive() == false) {
			return;
		}
		// 1 to 99, and also negatives, show the percentage. 0 and values of 100 or more count as
		// done, and 100 or more still shows 99%. Example: 42 shows "(42%)", and 100 shows "(99%)"
		// and starts the wait thread if none exists.
		if (progress < 100 && progress != 0) {
			progressShown = true;
			infoPanel.showMessage(Messages.loading + "(" + progress + "%)", 1);
		} else {
			progressDone = true;
			progressShown = false;			
			if (progress >= 100) {
				infoPanel.showMessage(Messages.loading + " (99%)", 1);
			}
			if (progressThread == null) {
				progressThread = new DownloadWaitThread(this);
				progressThread.start();
			}
		}
	}
	
	public void rebuildNmsMenu() {
		if (nmsEnabled) {
			menuScreen.setItemState(5, 1);
			// The list handler is created once and kept on item 5.
			MenuList screen = (MenuList) menuScreen.getItemById(5).getListener();
			if (screen == null) {
				screen = new ListActionHandler(this);
				menuScreen.getItemById(5).setListener(screen);
			}
			try {
				Nms[] all = Nms.list(256);
				// lastIndex is -1 for an empty list, so only a filled list is cleared.
				if (screen.lastIndex() != -1) {
					screen.clear();
				}
				if (all != null) {
					for (int i = 0; i < all.length; i++) {
						// Only enabled, visible entries are listed; with none, a placeholder is
						// added, and the new and from-file entries are always appended.
						if (all[i].isEnabled() && all[i].isVisible()) {
							screen.addIconItem(
									IconLoader.loadIcon("a_enms.png"),
									all[i].getName(), all[i]);
						}
					}
				}
				if (screen.lastIndex() == -1) {
					screen.addIconItem(
							IconLoader.loadIcon("a_enms.png"),
							Messages.noNms, null);
				}
				screen.addIconItem(
						IconLoader.loadIcon("a_nms.png"),
						Messages.newNms, null);
				screen.addIconItem(
						IconLoader.loadIcon("file.png"),
						Messages.nmsFromFile, null);
			} catch (Exception nmse) {
				Logger.logException("NMS not found!", nmse);
			}
			// Runs even after a failed listing, so the menu lays out whatever was added.
			screen.relayout();
		} else {
			// Without NMS, item 5 is only flagged, not filled.
			menuScreen.setItemFlags(5, 1);
		}
	}
	
	protected void openNmsEdit(GeoPoint p) {
		NmsEditScreen win = NmsEditScreen.open(new MapRefreshTask(this), p);
		win.update();
	}
	
	/**
	 * Hängt die Einträge des Positionsmenüs an das übergebene Menü.
	 * 
	 * @param lastMenu Menü, das die Einträge aufnimmt
	 */
	public void setupMenu(MenuList lastMenu) {
		// Entries are created on the first call and the same items are appended on later calls, in
		// the order start, stop, edit, route, record.
		menuScreen.showPopupDown().setListener(lastMenu);
		
		if (item3d == null) {
			item3d = (ListItem) lastMenu.addPageCommand(CommandGroup.startNavigation, this, Messages.startNavigation);
		} else {
			lastMenu.appendItem(item3d);
		}			
		
		if (navOnItem == null) {
			navOnItem = (ListItem) lastMenu.addPageCommand(CommandGroup.stopNavigation, this, Messages.stopNavigation);
			// Starts visible; updateNavigationItems later decides between the start and stop
			// entries.
			navOnItem.setVisible(true);
		} else {
			lastMenu.appendItem(navOnItem);
		}
	
		if (editItem == null) {
			editItem = (ListItem) lastMenu.addPageCommand(CommandGroup.EDIT_TRACK, this, Messages.editTrackDots);
		} else {
			lastMenu.appendItem(editItem);
		}

		if (this.itemVector == null) {
			this.itemVector = (ListItem) lastMenu.addPageCommand(CommandGroup.route, this, Messages.routeMenu);
		} else {
			lastMenu.appendItem(itemVector);
		}			
		
		if (this.mapUserItem == null) {
			this.mapUserItem = (ListItem) lastMenu.addPageCommand(CommandGroup.RECORD_TRACK, this, Messages.recordTrack);
		} else {
			lastMenu.appendItem(mapUserItem);
		}			
		lastMenu.refresh();
	}
	
	/**
	 * Puts the save menu on the save button and adds the offline entries that the map type menus
	 * show or hide there.
	 * 
	 * @param saveMenu menu that takes the entries
	 */
	public void setupSaveMenu(MenuList saveMenu) {
		menuScreen.getSaveButton().setListener(saveMenu);
		// The map type setup methods find these entries by their Messages labels to show or hide
		// them.
		saveMenu.addCommand(Messages.offlineDownload, "download.png", null, this, Messages.offlineDownload);
		saveMenu.addCommand(Messages.offlineManage, "download.png", null, this, Messages.offlineManage);
		saveMenu.addCommand(Messages.offlineDelete, "download.png", null, this, Messages.offlineDelete);
		saveMenu.refresh();
	}
	
	/**
	 * The top bar of the map screen: map types, sensor, statistics and position.
	 */
	public MenuBar getMenuBar() {
		return menuState;
	}

	public MenuBarPane getMenuScreen() {
		return menuScreen;
	}
	
	/**
	 * Übernimmt einen Map-Controller, setzt den Maßstab und stellt die Menüs
	 * auf den Kartentyp (2D/3D/Vector) um.
	 * 
	 * @param item Map-Controller
	 * @param zoomChanged erzwingt die Aktualisierung, ohne die Menüs umzustellen
	 */
	@Override
	public void showMapItem(MapController item, boolean zoomChanged) 
	{
		MapDescriptor desc = item.getDescriptor();
		// Resets progress for the new map; with an interactive map this counts as done and can
		// start the wait thread.
		setProgress(0);
		// The sensor button is enabled only when the map's listener has overlays.
		sensorButton.setEnabled(item != null && item.getListener() != null && item.getListener().getOverlays() != null);
		if (guiListener != null) {
			guiListener.refresh2();
		}
		// The menus are rebuilt only for a new controller or descriptor, or a forced zoom change;
		// the same pair gets only the refresh above.
		if (this.currentMap != item || lastMapDescriptor != desc  || zoomChanged) {
			this.currentMap = item;
			// Leaves room at the bottom of the map for the top bar's height.
			currentMap.setBottomInset(menuState.getBarHeight());	
		
			// A null descriptor switches the controller but leaves the scale, menus and
			// lastMapDescriptor unchanged.
			if (desc != null) {
				scaleHandler.update(asFallbackDescriptor(item, desc), 1.0F, currentMap.getCenter());
				MapCatalog local = (desc instanceof MapCatalog) ?  ((MapCatalog) desc) : null;
				if (local != null && zoomChanged == false) {
					// Fortschrittsanzeige je nach Kartenflags ein- oder ausschalten
					if ((local.type & 4) != 0 
							|| (local.type & 0x10) != 0) {
						HttpConnection.getInstance().setProgressListener(this);
					} else if (HttpConnection.instance != null) {
						HttpConnection.getInstance().setProgressListener(null);
					}
				}
				if (zoomChanged == false) {
					// On a zoom-only change, the menus and toggles stay as they are.
					menuScreen.showZoomMenu(desc);
					MapType type = currentMap.getMapType();
					if (type == MapType.MAP_TYPE_3D) {
						setupMap3dMenu();
						itemVectorMap.setSelected(true, true);
					} else if (type == MapType.MAP_TYPE_VECTOR) {
						setupVectorMenu();
						itemVectorMenu.setSelected(true, true);
					} else {
						setupMap2dMenu();
						item2d.setSelected(true, true);

					}
				}
				lastMapDescriptor = desc;
				repaint();
			}
		}
	}
	
	public GeoPoint getCurrentLocation()
	{
		return currentLocation;
	}
	
	/**
	 * Callback für GPS-Position-Updates.
	 * Wird bei jedem Position-Event ausgelöst.
	 */
	@Override
	public void onPosition(LocationProvider dev, GpsFix position) {
		// States 1 and 4 keep the fix's location when there is one, and every other state clears
		// it. In GPS mode, statistics and the elevation profile also get the fix. When the layer
		// is inactive in those states, the method returns before the map sees the fix.
		if (dev != null) {
			int newState = dev.getState();
			boolean show = infoPanel.updateSelection(dev, newState, position);
			switch (newState) {
				case 1 :
				case 4 :
					if (position != null) {
						currentLocation = position.getLocation();
					}
					if (currentMap.isGpsMode()) {
						StatsManager.getInstance().update(position != null ? position.getLocation() : null);
						if (trackingListener != null) {
							trackingListener.setPosition(currentLocation);
							
						}
					}
					if (!isActiveInLayer()) {
						return;
					}
					break;
				default:
					// letzte bekannte Position verwerfen
					currentLocation = null;
					break;
			}
			currentMap.onPosition(dev, position);
			// Repaints only when the info panel reports a visible change.
			if (show) {
				repaint();
			}
		}
	}

	@Override
	public int getPriority() {
		return 0;
	}
	
	@Override
	public String toString() {
		return "GuiLayer "+currentMap;
	}
	
	public void setMapZoom(int zoom) {
		currentMap.setLevel(zoom);

	}

	/**
	 * Aktualisiert Karte.
	 */
	public void refreshMap() throws InterruptedException {
		currentMap.refresh();
	}
	
	/**
	 * Setzt Zoom auf Minimum Standard Zoom-Level.
	 */
	public void zoomToMin() {
		currentMap.zoomToMin();
	}

	@Override
	public void setIndex(int index) {
	}
	
	/**
	 * Aktualisiert Render-State basierend auf aktivem Dialog.
	 */
	public void updateRenderState() {
		// Rendering stays active only while neither statistics nor the bottom menu is shown.
		AppController.getDisplay().setActive(!statItem.selected && !menuScreen.isVisible());
	}
	
	/**
	 * Verarbeitet das Drücken des Zeigers.
	 */
	@Override
	public boolean isPixelInside(int ix, int iy) {
		// The press point is kept for the release and drag distance checks.
		PointerState.pressX = ix;
		PointerState.pressY = iy;
		// Before flushGraphics has created the idle timer, or before a map exists, presses go
		// unhandled.
		if (idleTimer != null &&  currentMap != null) {
			idleTimer.start();
		} else {
			return false;
		}
		
		currentMap.pointerPressed(ix, iy);
		boolean success = false;
		// With the bottom menu hidden, the order of checks is overlays, then the info panel when
		// the bar is closed, the menu layer, the info panel tap area, the top bar and finally the
		// zoom buttons.
		if (menuScreen.isVisible() == false) {
			if (overlayManager.handlePress(ix, iy)) {
				success = true;
			} else if (menuState.isOpen() == false && infoPanel.handlePress(ix, iy)) {
				success = true;
			} else if (touchHandler.contains(ix, iy)) {
				GraphicsHelper.feedback();
				menuScreen.reset3();
				menuState.setOpen(true);
				menuScreen.setVisible(true);
				// Makes the release of this press be swallowed, so it cannot act on the menu it
				// just opened.
				ignoreNextInput = true;
				success = true;
			} else if (menuState.isOpen() == false && infoPanel.isWithinBounds(ix, iy)) {
				// Doppeltipp innerhalb von 1,5 s aktiviert die Karte
				final long time = System.currentTimeMillis();
				// Example: taps at 1000 and 2200 ms differ by 1200, which is below 1500, so the
				// map is enabled and the time reset; a third tap at 2600 then counts as a new
				// first tap.
				if (time - lastTapTime < 1500) {
					setMapEnabled(true);
					lastTapTime = 0;
				} else {
					GraphicsHelper.feedback();
					lastTapTime = time;
					final GpsFix pos = infoPanel.getSelectedPane();
					String accInfo = null;
					if (pos != null) {
						// Satellite count is preferred; accuracy is shown only when the count is
						// negative, and neither appears when both are negative.
						if (pos.getSatelliteCount() >= 0) {
							accInfo = "\n" + Messages.satellites
								+ " " + pos.getSatelliteCount();
						} else if (pos.getAccuracy() >= 0) {
							accInfo = "\n" + Messages.accuracy
							+ " " + pos.getAccuracy() + " m";
						} 
					}
					GeoPoint coord = null;
					// The fix is shown only in GPS mode; otherwise the map centre is queued for a
					// DownloadTask with the same extra info.
					if (pos != null && (currentMap == null || currentMap.isGpsMode())) {
						coord = pos.getLocation();
						if (coord != null) {
							Dialogs.showNotice(Messages.position,
									coord.format() + (accInfo == null ? "" : accInfo));
						}
					}
					if (currentMap != null && coord == null) {
						final GeoPoint center = currentMap.getCenter();
						final String info = (accInfo == null)? "": accInfo;
						if (center != null) {			
							TaskExecutor.execute(new DownloadTask(this, center, info), 124);
						}
					}
					if (DebugUtil.getPlatform() == PlatformType.Android) {
						// On Android the repeat timer starts here; the release in setClipOrigin
						// stops it.
						startTimer(1000, 750);	
				      }
				}
				success = true;
			} else if (menuState.contains(ix, iy)) {
				if (menuState.isOpen() == false) {
					GraphicsHelper.feedback();
					menuState.setOpen(true);
					ignoreNextInput = true;
				} else {
					menuState.handlePress(ix, iy);
				}
				success = true;
			} else {
				int result = scaleHandler.getZoomDirection(ix, iy);
				// A non-zero direction from the scale bar zooms only on an interactive map, on its
				// own thread.
				if (result != 0 && currentMap != null && currentMap.isInteractive()) {
					// Zoom-Aktion auslösen
					GraphicsHelper.feedback();
					(new ActionTask(this, Messages.zoom, result)).start();
					success = true;
				} else {
					if (menuState.isOpen()) {
						menuState.setOpen(false);
					}
				}
			}
		} else {
			// With the bottom menu visible every press is consumed. A hit on the menu closes it
			// once something is selected, and otherwise marks a pending long press.
			if (menuState.contains(ix, iy)) {
				GraphicsHelper.feedback();
				if (menuState.isOpen()) {
					menuState.handlePress(ix, iy);
					menuScreen.setVisible(false);
				} else {
					menuState.setOpen(true);
					ignoreNextInput = true;
				}
			} else {
				menuState.setOpen(false);
				if (menuScreen.handlePress(ix, iy)) {
					if (menuScreen.hasSelection()) {
						menuScreen.setVisible(false);					
					} else {
						pendingLongPress = true;
					}
				}
			}
			success = true;
		}
		// An unhandled press closes both menus and clears info slot 1.
		if (success == false) {
			menuScreen.setVisible(false);
			menuState.setOpen(false);
			if (infoPanel.hasLine(1)) {
				infoPanel.showMessage((String) null, 1);
			}
		}
		updateRenderState();
		repaint();
		return success;
	}

	/**
	 * Verarbeitet das Loslassen des Zeigers.
	 */
	@Override
	public boolean setClipOrigin(int ix, int iy) {
		// Each release stops the repeat timer and shows the centre again.
		stopTimerTask();
		infoPanel.setPosition(currentMap.getCenter());
		boolean success = true;
		// A release after a press that opened a menu is swallowed once, and the flag is cleared.
		if (ignoreNextInput == false) {
			if (!overlayManager.handleRelease(ix, iy)) {
				if (menuState.isOpen()) {
					// The bar stays open only when its release handler reports true.
					if (menuState.handleRelease(ix, iy)) {
						menuState.setOpen(true);
					} else {
						menuState.setOpen(false);
					}
				} else if (menuScreen.isVisible()) {
					if (pendingLongPress) {
						pendingLongPress = false;
						// Example: a distance value of 150 is below 200 and closes the menu; 300
						// passes the release to the menu.
						if (200 > ArrayOps.distance(ix,
								iy, PointerState.pressX, 
								PointerState.pressY)) {
							// kleine Bewegung schließt das Menü
							menuScreen.setVisible(false);
						} else {
							menuScreen.handleRelease(ix, iy);
						}
					} else if (menuScreen.handleRelease(ix, iy)) {
						menuScreen.setVisible(false);
					}
				} else {
					// With nothing open and no overlay hit, the release is reported unhandled.
					success = false;
				}
			} 
			updateRenderState();
			repaint();
		} else {
			ignoreNextInput = false;
			success = false;
		}
		return success;
	}

	/**
	 * Verarbeitet das Ziehen des Zeigers.
	 */
	@Override
	public boolean isVisibleAt(int ix, int iy) {
		boolean success = false;
		// Within 2500 of the press point, or inside the menu pane, the drag counts only on the
		// open top bar. Beyond it, the menu closes unless pinned, and any pending long press is
		// dropped.
		boolean maxDistanceReached = 2500 < ArrayOps.distance(
				PointerState.pressX, PointerState.pressY, ix, iy);
		if (maxDistanceReached == false
				|| menuScreen.containsPoint(ix, iy)) {
			if (menuState.isOpen() && menuState.contains(ix, iy)) {
				success = true;
			}
		} else {
			if (menuScreen.pinned == false) {
				menuScreen.setVisible(false);
			}
			pendingLongPress = false;
		}
		return success;
	}
	
	@Override
	public void paintLayer(javax.microedition.widget.Graphics displayContext) {
		paintContent(displayContext);
	}
	
	@Override
	public void paintContent(javax.microedition.widget.Graphics displayContext) {

		try	{
			// Later paints cover earlier ones: map, overlays, scale, menu layer, then the top bar
			// or info panel, then the bottom menu.
			if (currentMap instanceof MapLayer2D) {
				((MapLayer2D) currentMap).paint(displayContext);
			}
			overlayManager.paint(displayContext);
			boolean showPopup = menuScreen.isVisible();
			// A pinned menu hides the scale and menu layer just as an open popup does.
			boolean isFullscreenMap = showPopup || menuScreen.pinned;
			if (currentMap != null && currentMap.getNativeImage() != null
					&& !isFullscreenMap ) {
				scaleHandler.paint(displayContext);
			}
			if (isFullscreenMap == false) {
				touchHandler.paint(displayContext);
			}
			// The info panel is painted only when the top bar reports that it drew nothing.
			if (menuState.paint(displayContext) == false) {
				infoPanel.paint(displayContext);
			}
			if (showPopup) {
				menuScreen.paint(displayContext);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			Logger.logException(Messages.paintError, t);
		}
	}
	

	/**
	 * Verarbeitet einen Tastendruck.
	 */
	@Override
	public boolean isPointClipped(int keyCode) {
		boolean result = false;
		idleTimer.start();
		// getItem maps the key code to the game action tested below.
		int gameAction = getItem(keyCode);
		if (menuScreen.isVisible()) {
			int tmpResult = menuScreen.handleKey(gameAction, keyCode);
			// A non-negative result from the menu closes it.
			if (tmpResult >= 0) {
				// close on cancel/select
				menuScreen.setVisible(false);	
			}
			infoPanel.showMessage((String) null, 1);
			result = true;
		} else if (gameAction == 8) {
			// Game action 8 acts only while the map is neither panning nor zooming; outside vendor
			// 5 it toggles the centre coordinate in info slot 1.
			if (currentMap.isPanning() == false
					&& currentMap.isZooming() == false) {
				if (DeviceInfo.isVendor(5)) {					
					menuScreen.setVisible(true);
					menuScreen.setVisible(true);
				} else {
					if (infoPanel.hasLine(1) == false) {
						infoPanel.showMessage(currentMap.getCenter().formatShort(), 1);
					} else {
						infoPanel.showMessage((String) null, 1);
					}
				}
				lastRetryTime = 0L;
				// Starts the repeat timer, which isColorSupported stops again.
				startTimer(1000, 750);
				result = true;
			}
		} else if (keyCode == -6 || keyCode == -7) {
			menuScreen.setVisible(true);
			if (DeviceInfo.isVendor(5)) {
				menuScreen.reset3();
			} else {
				menuScreen.setVisible(true);
			}
			infoPanel.showMessage((String) null, 1);
			result = true;
		}
		updateRenderState();
		// An unhandled key clears info slot 1 instead of repainting.
		if (result == false) {
			infoPanel.showMessage((String) null, 1);
		} else {
			repaint();
		}
		return result;
	}

	@Override
	public boolean isColorSupported(int keyCode) {
		// The key release stops the repeat timer, shows the centre again and reports whether the
		// menu is open.
		stopTimerTask();
		infoPanel.setPosition(currentMap.getCenter());
		return menuScreen.isVisible();
	}
	
	public int getMapMode() {
		// Mode 1 is reported while there is no map.
		return currentMap != null ? currentMap.getMapMode() : 1;
	}
	
	@Override
	public void setZoom(float zoom) {
		
		try {
			scaleHandler.update(
					asFallbackDescriptor(currentMap, currentMap.getDescriptor()), zoom, currentMap.getCenter());
		} catch (Exception e) {
			Logger.logException("setScale", e);
		}
		repaint();
	}
	

	private static MapProjection asFallbackDescriptor(
			MapController map, MapDescriptor desc) {
		// The controller is preferred when it is itself a projection; otherwise the descriptor is
		// used.
		if (map instanceof MapProjection) {
			return (MapProjection) map;
		}
		return desc;
	}
	
	@Override
	public int asInt() {
		return 2;
	}
	
	final boolean switchTo2dMapOnly() {
		boolean success = false;
		if (currentMap != null) {
			// The display listener is told false for 2D and vector maps and true for 3D; with no
			// map nothing is sent and false is returned.
			AppController.getDisplay().getListener().onToggled(false);
			success = switchTo2dMap();
		}
		return success;
	}
	
	final boolean switchTo3dMap() {
		if (currentMap != null) {
			AppController.getDisplay().getListener().onToggled(true);
			return setMapType(MapType.MAP_TYPE_3D);
		}
		return false;
	}


	/**
	 * Wechselt zur Vektorkarte.
	 * 
	 * @return true wenn Map geladen wurde
	 */
	final boolean switchToVectorMap() {
		boolean success = false;
		if (currentMap != null) {
			AppController.getDisplay().getListener().onToggled(false);
			success = setMapType(MapType.MAP_TYPE_VECTOR);
		}
		return success;
	}
	
}
