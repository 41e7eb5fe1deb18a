/*
 * Shows a 3-D terrain map in a canvas layer by driving a native renderer, glMap, through the view,
 * projection and controller interfaces the rest of the app calls. The renderer's life runs from
 * setViewport, which builds it once, through reset and clearSelection, which resume and suspend
 * it, to tick, which destroys it. isMapLive gates most calls that reach the renderer, so locations
 * and tracks given earlier are only recorded, mainly in fallbackLocation. GPS fixes, tracks, touch
 * gestures, compass heading and device angles flow into the renderer, while the flags of
 * MapScreen.positionItem and GpsState record whether the camera follows the position or turns with
 * it.
 */
package app.map;

import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;
import javax.microedition.widget.Image;
import lombok.SneakyThrows;
import fendelor.apps.commands.CommandKind;
import fendelor.apps.commands.MainView;
import fendelor.apps.commands.MapView;
import fendelor.apps.commands.TrialTimer;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.GpsState;
import fendelor.coord.MapProjection;
import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;
import fendelor.ui.BaseScreen;
import fendelor.ui.CanvasLayer;
import fendelor.ui.Dialogs;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.Orientation;
import fendelor.app.util.OrientationListener;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.SensorHelper;
import fendelor.app.util.SensorListener;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

/**
 * Many interface methods here are empty or return a fixed value such as null, 0, 1 or false, so
 * callers get no pixel projection or 2-D paging from this view.
 */
public class Map3DView extends CanvasLayer
  implements MapView, MapProjection, MapController, SensorListener, OrientationListener {
    /**
     * Set by setViewport once glMap is built and cleared by tick; together with glMap and its
     * surfaceReady flag it forms isMapLive.
     */
    public boolean mapCreated;
    /**
     * Created by load for the first atlas and re-pointed at each later atlas; getStore returns it
     * and getLabel reads tile keys from it.
     */
    private ElevationLoader overlays;
    protected int screenY;
    protected MapDescriptor2 sceneDesc;
    protected Track currentTrack;
    /**
     * Set by the two-point touch handlers and cleared by a press in isPixelInside; setClipOrigin
     * acts only on the first drag while it is false, and isPanning reports it.
     */
    private boolean touchInProgress;
    /**
     * Whether the last GPS fix in state 1 or 4 fell inside the visible scene; isFinished reports
     * it.
     */
    protected boolean hitValid;
    private SensorHelper listenerRegistry;
    /**
     * Provider state from the previous onPosition call, used so the status hint is not shown again
     * while the state stays 1.
     */
    private int lastEventType;
    /**
     * GpsState.mode as it was at the first drag of a touch gesture.
     */
    private int savedZoomState;
    protected GLMap glMap;
    protected MapDescriptor descriptorBase;
    TextureLoader descriptorCache;
    int frameLimit;
    protected MapDescriptor activeDesc;
    protected int viewHeight;
    Timer refreshTimer;
    boolean pendingRedraw;
    protected int screenX;
    private TimerTask refreshTask;
    /**
     * Holds the first valid location applyLocation receives; setTrack overwrites it with
     * fallbackLocation.
     */
    protected GeoPoint centerLocation;
    protected int viewWidth;
    private int[] screenOffset = new int[2];
    private MapItem viewState = new MapItem();
    /**
     * Latest location the view should show. It is kept while the renderer is not live, so
     * flushGraphics, follow mode or onPosition can apply it later, and getCenter returns it when
     * the renderer has no valid centre.
     */
    protected GeoPoint fallbackLocation = null;
    /**
     * Last value 0 or 1 given for mode 1; value 2 turns tilt on and leaves this unchanged.
     */
    private int viewMode = 0;
    /**
     * Whether sensor listening should be on; reset re-applies it when the view resumes.
     */
    private boolean tiltEnabled = false;
    /**
     * Lets the tilt hint dialog appear only the first time tilt is switched on during this view's
     * life.
     */
    private boolean firstTime = true;
    private int[] touchOffset = new int[2];
    /**
     * Set by clearSelection and dismiss and cleared by reset, so dismiss suspends only once until
     * the view is resumed.
     */
    boolean suspended = false;
    public float pitch = 0.0F;
    public float bearing = 0.0F;
    public float zoomLevel = 0.0F;
    public int frameCount = 0;
    private MapMenu gestureHandler = new MapMenu(this);
    /**
     * Route from setCurrentItem; applyLocation draws it while the camera follows and no track is
     * loaded.
     */
    private Track pendingTrack = null;
    /**
     * Last zoom value from GpsState.computeValue, passed back into the next call in onPosition.
     */
    private int lastShadowState = 0;
    private MainView controller;
    BaseScreen gestureState;
    /**
     * Built in the constructor, so isReady, setVisible and onPosition can consult it before the
     * map exists; it receives follow and GPS state and decides whether the view counts as awake.
     */
    protected SleepController renderer;

    /**
     * gestureState is the app's canvas, which the renderer's view is added to in setViewport and
     * handed back to in tick.
     */
    public Map3DView(MainView controller) {
        this.controller = controller;
        this.gestureState = AppController.getInstance().canvas;
        this.renderer = this.createRenderer();
    }

    @Override
    public void clearSelection2() {
    }

    public void scheduleTask() {
        TaskExecutor.execute(new ViewInitTask(this), 123);
    }

    @Override
    public Object getNativeImage() {
        // Returns null before setViewport and after tick.
        return this.glMap;
    }

    @Override
    public void flushGraphics() {
        // A live map just resumes, and a map not yet created is built through ViewInitTask. A
        // created but not ready map is left alone.
        if(this.isMapLive()) {
            this.reset();
        } else if(!this.mapCreated) {
            this.scheduleTask();
        }

        // Cancels any TickTask that clearClip scheduled, once the view is shown again.
        if(this.refreshTask != null) {
            this.refreshTask.cancel();
        }

    }

    @Override
    public int[] toPixels(GeoPoint location) {
        return null;
    }

    /**
     * Suspends the view through clearSelection, then schedules a new TickTask to run 600000 ms
     * (ten minutes) later, but only when a refresh timer exists.
     */
    @Override
    public void clearClip() {
        this.clearSelection();
        this.refreshTask = new TickTask(this);
        if(this.refreshTimer != null) {
            this.refreshTimer.schedule(this.refreshTask, 600000L);
        }

    }

    /**
     * Reads the stored 3-D zoom property: "1" or the default gives mode 1, any other value gives
     * 2, and a failed read keeps 1. Example: a stored "2" returns 2, which setViewport passes to
     * the controller as index 1.
     */
    private int getZoomMode() {
        int mode = 1;

        try {
            if(!PropertyManager.getInstance().getStringOrDefault("prop_3d_zoom", "1").equals("1")) {
                mode = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mode;
    }

    /**
     * The first call creates glMap and sets mapCreated. Later calls only resume a live map.
     * Orientation is started with each new map; the sensor helper is fetched only once.
     */
    public void setViewport(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        if(this.isMapLive()) {
            this.glMap.resumeRender();
            int zoomMode = this.getZoomMode();
            // The controller index is zero-based, so zoom mode 1 selects index 0 and mode 2 index
            // 1.
            this.controller.setIndex(zoomMode - 1);
        } else if(!this.mapCreated) {
            int zoomMode = this.getZoomMode();
            this.controller.setIndex(zoomMode - 1);
            // The adapter receives this view three times plus the zoom mode; it does not count as
            // live until its surfaceReady flag turns true.
            this.glMap = new MapViewAdapter(this, this, zoomMode, this);
            // the renderer's view goes on the screen, as the vector view's does (its surface then starts the renderer)
            this.gestureState.addValue(this.glMap);
            if(Orientation.isAvailable()) {
                Orientation.start(this);
            }

            if(this.listenerRegistry == null) {
                this.listenerRegistry = SensorHelper.getInstance();
            }

            this.mapCreated = true;
        }

    }

    /**
     * The renderer learns the follow state first. Turning follow on with a known location enables
     * GPS and recentres: with a nonzero GpsState.mode applyLocation gets zoom 0 and bearing 0,
     * otherwise moveToLocation passes GpsState.getValue as bearing.
     */
    @Override
    public void setVisible(boolean follow) {
        this.renderer.setTemporary(follow);
        if(follow && this.fallbackLocation != null) {
            GpsState.setEnabled(follow);
            if(GpsState.mode != 0) {
                this.applyLocation(this.fallbackLocation, 0, 0);
            } else {
                this.moveToLocation(this.fallbackLocation);
            }
        } else {
            // Reached when follow is turned off and also when it is turned on with no known
            // location; both clear the follow flag 2 and the heading-up flag 64.
            MapScreen.positionItem.removeFlag(2);
            MapScreen.positionItem.removeFlag(64);
        }

    }

    @Override
    public boolean isReady() {
        return this.renderer != null ? this.renderer.isAwake() : false;
    }

    @Override
    public boolean isFinished() {
        return this.hitValid;
    }

    @Override
    public void setBusy(boolean busy) {
    }

    @Override
    public void setSaved(boolean saved) {
    }

    @Override
    public MapDescriptor[] getPages() {
        // Either entry may be null before load has run.
        return new MapDescriptor[]{this.sceneDesc, this.descriptorBase};
    }

    @Override
    public ElevationLoader getStore() {
        return this.overlays;
    }

    @Override
    public GeoPoint getCenter() {
        GeoPoint location;
        // The renderer is asked only when a scene is loaded and glMap exists; a result that fails
        // isValid falls through to fallbackLocation, which can itself be null.
        if(this.sceneDesc != null && this.glMap != null) {
            location = new GeoPoint(this.glMap.nativeGetLocationLat(), this.glMap.nativeGetLocationLon(), 0.0F);
            if(location != null && location.isValid()) {
                return location;
            }
        }

        location = this.fallbackLocation;
        return location;
    }

    @Override
    public void setDragEnabled(boolean tracking) {
    }

    @Override
    public void setCenter(CommandKind kind, GeoPoint location) {
        this.renderer.onSessionChange(kind);
        this.moveToLocation(location);
    }

    /**
     * Moves with zoom 0 and GpsState's current value as bearing.
     */
    public int[] moveToLocation(GeoPoint location) {
        return this.applyLocation(location, 0, GpsState.getValue());
    }

    /**
     * Moves the renderer's camera and returns the location's pixel in the scene, or null. zoom and
     * bearing reach the renderer only while the follow flag 2 or the heading-up flag 64 is set; a
     * free camera gets -1 for zoom and for the slot that is 30 in follow mode, and 0 bearing.
     */
    public int[] applyLocation(GeoPoint location, int zoom, int bearing) {
        try {
            if(location != null && location.isValid()) {
                if(this.centerLocation == null) {
                    this.centerLocation = location;
                }

                // Stored even when the renderer is not live, so the position is not lost before
                // the surface is ready.
                this.fallbackLocation = location;
                if(this.isMapLive()) {
                    boolean following = MapScreen.positionItem.hasFlag(2);
                    boolean headingUp = MapScreen.positionItem.hasFlag(64);
                    if(!following && !headingUp) {
                        this.glMap.nativeSetLocationLatLon((float)location.getLatitude(), (float)location.getLongitude(), -1, -1, 0, 0);
                    } else {
                        this.glMap.nativeSetLocationLatLon((float)location.getLatitude(), (float)location.getLongitude(), zoom, 30, bearing, 0);
                        // show the pending route while no track is loaded
                        if(this.pendingTrack != null && this.currentTrack == null) {
                            ObjectList points = this.pendingTrack.getPoints();
                            int count = points.getSize();
                            float[] coords = new float[count * 2];
                            int offset = 0;

                            // Flattens the route into latitude and longitude pairs. Example: 3
                            // points give a coords array of length 6.
                            for(int index = 0; index < count; ++index) {
                                TrackPoint point = (TrackPoint)points.get(index);
                                coords[offset] = (float)point.getLatitude();
                                coords[offset + 1] = (float)point.getLongitude();
                                offset += 2;
                            }

                            float[] waypointCoords = new float[0];
                            String[] names = new String[0];
                            // The pending route is sent with no waypoints, argument 1 and
                            // spurColors[0]. A loaded track uses 0 and trackColor[0] in pushTrack.
                            this.glMap.nativeSetTrack(coords, waypointCoords, names, 1, MapSymbols.spurColors[0]);
                        }
                    }
                }

                // screenX and screenY are updated only when a scene is loaded; without one the
                // method returns null even after the camera has moved.
                if(this.sceneDesc != null) {
                    int[] pixel = this.sceneDesc.toPixel(location);
                    this.screenX = pixel[0];
                    this.screenY = pixel[1];
                    return pixel;
                }
            } else {
                // An absent or invalid location recentres on getCenter instead, and the
                // call returns null.
                GeoPoint current = this.getCenter();
                if(current != null) {
                    this.moveToLocation(current);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the call returns null.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void attach(TrackPoint point, boolean visible) {
    }

    @Override
    public MapItem getHandler() {
        // Wraps the current centre, possibly null, in a new MapItem.
        return MapItem.create(this.getCenter());
    }

    public void onZoomChanged(int height) {
    }

    public void setZoom(int zoom) {
        this.controller.setZoom((float)zoom);
    }

    @Override
    public int getCount() {
        // Camera height from the renderer while live, 1 otherwise.
        return this.isClosed() ? this.glMap.nativeGetCameraHeight() : 1;
    }

    @Override
    public int countItems() {
        return 1;
    }

    @Override
    public OverlayProvider getListener() {
        return this.gestureHandler;
    }

    /**
     * Does nothing before glMap exists. For mode 1, values 0 and 1 become viewMode, value 2 turns
     * tilt and sensor listening on, and any other value turns them off. Every mode and value pair
     * then goes to the renderer unchanged. Example: setMode(1, 2) keeps viewMode, registers for
     * sensors and shows the tilt hint the first time.
     */
    public void setMode(int mode, int value) {
        if(this.glMap != null) {
            if(mode == 1) {
                if(value == 0 || value == 1) {
                    this.viewMode = value;
                }

                this.tiltEnabled = value == 2;
                this.setActive(this.tiltEnabled);
                if(this.tiltEnabled && this.firstTime) {
                    Dialogs.showNotice(Messages.tiltHintTitle, Messages.tiltHintText);
                    this.firstTime = false;
                }
            }

            this.glMap.nativeSetMode(mode, value);
            // Mode 1000 with value 2 re-applies the stored shadow setting; applyShadowSetting uses
            // mode 1001, so this branch is not entered again.
            if(mode == 1000 && value == 2) {
                this.applyShadowSetting();
            }
        }

    }

    /**
     * Sets the renderer's UTC time, shows a progress toast on the canvas, then runs ShadowWaiter
     * on the executor; it needs both glMap and the canvas.
     */
    public void setDateTime(int year, int month, int day, int hour, int minute) {
        if(this.glMap != null && this.gestureState != null) {
            this.glMap.nativeSetDateTimeUTC(year, month, day, hour, minute);
            this.gestureState.setTicker(new ProgressToast(Messages.dateTimeText));
            TaskExecutor.execute(new ShadowWaiter(this));
        }

    }

    @Override
    public Track getCurrentItem() {
        return this.currentTrack;
    }

    @Override
    public boolean isReady2() {
        return false;
    }

    @Override
    public boolean isClosed() {
        return this.isMapLive();
    }

    /**
     * Always switches to the height-map catalog whatever page is given, and fails with a checked
     * exception thrown through SneakyThrows when none exists. The item's tile becomes
     * fallbackLocation only if it lies inside the atlas. Each path that does not throw starts
     * InitWaitTask and returns true.
     */
    @Override
    @SneakyThrows
    public boolean load(MapDescriptor page, MapItem item) {
        GeoPoint location = null;
        if(item != null) {
            location = item.tile;
        }

        MapCatalog heightMap = MapCatalog.getHeightMap2();
        if(heightMap == null) {
            throw new Exception("#Heightmap not found!");
        }

        this.activeDesc = heightMap;
        MapDescriptor2 atlas = this.activeDesc.getAtlas();
        if(location != null && atlas.containsPoint(location)) {
            this.fallbackLocation = location;
        }

        // A new atlas either creates the tile listener or re-targets the existing one.
        if(this.sceneDesc != atlas) {
            this.sceneDesc = atlas;
            if(this.overlays == null) {
                this.overlays = new TileNotifyListener(this, atlas);
            } else {
                this.overlays.setMapLayer(atlas);
            }
        }

        // Pages that are not a MapCatalog, or the catalog already loaded, change nothing here.
        if(page != null && page instanceof MapCatalog && this.descriptorBase != page) {
            this.descriptorBase = page;
            MapCatalog catalog = (MapCatalog)this.descriptorBase;
            if(this.descriptorCache == null) {
                this.descriptorCache = new TextureLoader(catalog);
            } else {
                // Replacing the catalog first stops texture loading and cancels tile work, then
                // reconfigures the loader and reloads glMap with the current zoom mode if it
                // exists.
                this.descriptorCache.shutdown();
                this.overlays.cancel();
                this.descriptorCache.configure(catalog);
                int zoomMode = this.getZoomMode();
                if(this.glMap != null) {
                    this.glMap.setMap(catalog, zoomMode);
                }
            }
        }

        TaskExecutor.execute(new InitWaitTask(this));
        return true;
    }

    @Override
    public MapDescriptor2 getMap() {
        return this.sceneDesc;
    }

    @Override
    public MapDescriptor getFirstPage() {
        return this.descriptorBase;
    }

    @Override
    public MapDescriptor getDescriptor() {
        return this.activeDesc;
    }

    /**
     * Full teardown, also reached through refresh: sensors off, tile and texture loading stopped,
     * the refresh timer cancelled, orientation stopped and the renderer destroyed.
     */
    @Override
    public void tick() {
        this.setActive(false);
        if(this.overlays != null) {
            this.overlays.setCancelled(true);
        }

        if(this.descriptorCache != null) {
            this.descriptorCache.stopAndClear(true);
        }

        if(this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        if(this.glMap != null) {
            if(Orientation.isAvailable()) {
                Orientation.stop();
            }

            this.glMap.destroyRender();
            // wait up to about three seconds for the renderer to shut down
            int waited = 0;
            // Each pass sleeps 100 ms; the loop ends when glMap.destroyed turns true or on the
            // 31st counted sleep (waited 31 > 30). An interrupted sleep is not counted.
            do {
                try {
                    Thread.sleep(100L);
                    if(++waited > 30) {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while(!this.glMap.destroyed);
        }

        // Cleared before the update below, so isMapLive and isActive already report false during that
        // callback.
        this.mapCreated = false;
        if(this.glMap != null) {
            // Forced to true so that a renderer that timed out above is still treated as destroyed
            // when the screen is updated.
            this.glMap.destroyed = true;
            // The screen update runs while glMap is still set, and the destroyed view is then
            // handed to the canvas through addObject.
            this.update();
            this.gestureState.addObject(this.glMap);
        }

        // With glMap null and mapCreated false, the next setViewport builds a new renderer.
        this.glMap = null;
    }

    /**
     * Before setViewport has fetched the sensor helper, both branches do nothing.
     */
    @Override
    public void setActive(boolean listening) {
        if(listening) {
            if(this.listenerRegistry != null) {
                this.listenerRegistry.register(this);
            }
        } else if(this.listenerRegistry != null) {
            this.listenerRegistry.unregister(this);
        }

    }

    @Override
    public void waitForReady() {
        // Zooms one step with nativeScale(1) and reports the new camera height to onZoomChanged,
        // which is empty here.
        if(this.isClosed()) {
            this.glMap.nativeScale(1);
            this.onZoomChanged(this.glMap.nativeGetCameraHeight());
        }

    }

    @Override
    public void redraw() {
        if(this.isClosed()) {
            // The opposite step to waitForReady, nativeScale(-1).
            this.glMap.nativeScale(-1);
            this.onZoomChanged(this.glMap.nativeGetCameraHeight());
        }

    }

    @Override
    public int getTotal() {
        return 1;
    }

    @Override
    public boolean isTrue() {
        return !this.isMapLive();
    }

    /** PreferencesAdapter: coming back on after a sleep, the view is drawn again. */
    void changePowerState(boolean wasOn, boolean on) {
        if(!wasOn && on) {
            this.repaint();
        }
    }

    @Override
    public void refresh() {
        // Tears down only when a renderer exists.
        if(this.glMap != null) {
            this.tick();
        }

    }

    /**
     * Level 0 maps to zoom mode 1 and any other level to 2. Only a change reloads: the centre is
     * captured first so the camera returns there after glMap.setMap, and the mode is saved as "1"
     * or "2", ignoring a failed write. Example: stored "1" and setLevel(3) reload with mode 2.
     * Expects load and setViewport to have run, since the loader, tile listener and glMap are used
     * unchecked.
     */
    @Override
    public void setLevel(int level) {
        int zoomMode;
        if(level == 0) {
            zoomMode = 1;
        } else {
            zoomMode = 2;
        }

        if(this.getZoomMode() != zoomMode) {
            GeoPoint location = this.getCenter();
            MapCatalog catalog = (MapCatalog)this.descriptorBase;
            this.descriptorCache.shutdown();
            this.overlays.cancel();
            this.glMap.setMap(catalog, zoomMode);

            try {
                PropertyManager.getInstance().setString("prop_3d_zoom", zoomMode == 1 ? "1" : "2");
            } catch (Exception e) {
            }

            this.moveToLocation(location);
        }

    }

    @Override
    public void add(Track track) {
    }

    /**
     * A track always gets the scene model. While not live it is only stored and its first point
     * becomes fallbackLocation, kept unchanged if getPoint throws; while live it is also sent to
     * the renderer. centerLocation then follows fallbackLocation. A null track closes the
     * renderer's track when live and clears currentTrack.
     */
    @Override
    public void setTrack(Track track) {
        if(track != null) {
            track.setMapModel(this.sceneDesc);
            if(!this.isMapLive()) {
                this.currentTrack = track;

                try {
                    this.fallbackLocation = track.getPoint(0);
                } catch (Exception e) {
                }
            } else {
                try {
                    this.currentTrack = track;
                    this.pushTrack(track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.centerLocation = this.fallbackLocation;
        } else {
            if(this.isMapLive()) {
                this.glMap.nativeCloseTrack();
            }

            this.currentTrack = null;
        }

    }

    /**
     * All three must hold: setViewport has run, tick has not cleared glMap, and the renderer's
     * surface is ready.
     */
    public boolean isMapLive() {
        return this.mapCreated && this.glMap != null && this.glMap.surfaceReady;
    }

    /**
     * The route is stored even without a scene; its map model is set only when a scene exists.
     */
    @Override
    public void setCurrentItem(Track track) {
        this.pendingTrack = track;
        if(this.sceneDesc != null && track != null) {
            track.setMapModel(this.sceneDesc);
        }

    }

    /**
     * Sends the track's points as latitude and longitude pairs and its segments as named
     * waypoints, with argument 0 and the first track colour. Example: 2 segments give
     * waypointCoords of length 4 and names of length 2.
     */
    protected void pushTrack(Track track) {
        if(this.isMapLive() && track != null) {
            ObjectList points = track.getPoints();
            int count = points.getSize();
            float[] coords = new float[count * 2];
            int offset = 0;

            for(int index = 0; index < count; ++index) {
                TrackPoint point = (TrackPoint)points.get(index);
                coords[offset] = (float)point.getLatitude();
                coords[offset + 1] = (float)point.getLongitude();
                offset += 2;
            }

            ObjectList waypoints = track.getSegments();
            int waypointCount = waypoints.getSize();
            float[] waypointCoords = new float[waypointCount * 2];
            String[] names = new String[waypointCount];
            int waypointOffset = 0;

            for(int index = 0; index < waypointCount; ++index) {
                TrackPoint point = (TrackPoint)waypoints.get(index);
                waypointCoords[waypointOffset] = (float)point.getLatitude();
                waypointCoords[waypointOffset + 1] = (float)point.getLongitude();
                names[index] = point.getDocumentOrName();
                waypointOffset += 2;
            }

            this.glMap.nativeSetTrack(coords, waypointCoords, names, 0, MapSymbols.trackColor[0]);
        }

    }

    /**
     * time is not used; the x and y tile key comes from the tile listener, so load must have run.
     */
    public String getLabel(int x, int y, long time) {
        return this.overlays.getTileKey(x, y);
    }

    /**
     * Asks the base catalog for its descriptor at the zoom level; it logs and returns null when no
     * base is loaded, when the base is not a MapCatalog or when the lookup throws.
     */
    private MapSession findHitInfo(int zoomLevel) {
        MapDescriptor base = this.descriptorBase;
        if(base != null) {
            try {
                if(base instanceof MapCatalog) {
                    return ((MapCatalog)base).getMapDescriptor(zoomLevel);
                }

                Logger.writeLine("hl() - mDesc kein MapAtlas \"" + this.sceneDesc.getClass().getName());
            } catch (Exception e) {
                Logger.logException("hl()", e);
            }
        } else {
            Logger.writeLine("hl() - mDescBase==null?");
        }

        return null;
    }

    /**
     * Maps the tap to a tile at the renderer's zoom level and checks licences. mapLocked is false
     * only when a session exists and checkAnchor returns false; needsLicense is then true if the
     * map is locked or no app flag is set. The dialog appears only when setLastKeyIfChanged
     * reports a change, and the tap counts as handled only when no licence is needed. Example:
     * session found, checkAnchor false, hasFlagAny true gives needsLicense false and a return of
     * true.
     */
    public boolean handleTap(int button, float lat, float lon) {
        boolean result = true;
        int zoomLevel = this.glMap.zoomLevel;
        MapSession session = null;
        int tileX = 0;
        int tileY;

        try {
            session = this.findHitInfo(zoomLevel);
            if(session != null) {
                int[] tile = session.resolveTiles(new GeoPoint(lat, lon, 0.0F), null);
                tileX = tile[0];
                tileY = tile[1];
            } else {
                tileY = 0;
                tileX = 0;
            }
        } catch (Exception e) {
            // A failed lookup leaves tile 0, 0 for the check against any session already found.
            Logger.logException("hl()", e);
            tileY = 0;
        }

        boolean mapLocked;
        if(session != null && !TrialTimer.checkAnchor(session, zoomLevel, tileX, tileY)) {
            mapLocked = false;
        } else {
            mapLocked = true;
        }

        boolean appLicensed = TrialTimer.hasFlagAny();
        boolean needsLicense;
        if(!mapLocked && appLicensed) {
            needsLicense = false;
        } else {
            needsLicense = true;
        }

        if(MapScreen.setLastKeyIfChanged(this, needsLicense)) {
            KeyBytes mapLicense = session != null ? session.getLicense() : null;
            // Each key slot is null when its licence is not needed, and the two texts are joined
            // with a blank line.
            this.controller.showLicenses(new KeyBytes[]{!appLicensed ? LicenseConstants.CONTROLLER_ID_1 : null, !mapLocked ? null : mapLicense},
                    StringUtil.join(!appLicensed ? Messages.licenseText : "", mapLocked ? Messages.mapLicenseText : "", "\n\n"), needsLicense);
        }

        return needsLicense ? false : result;
    }

    /**
     * Hides the renderer and stops texture loading only when the map exists, but always stops
     * sensor listening.
     */
    @Override
    public void clearSelection() {
        if(this.mapCreated && this.glMap != null) {
            this.suspended = true;
            this.glMap.hideOnUi();
            this.descriptorCache.shutdown();
        }

        this.setActive(false);
    }

    @Override
    public void dismiss() {
        // Suspends through clearClip at most once until reset clears the flag.
        if(!this.suspended) {
            this.clearClip();
            this.suspended = true;
        }

    }

    @Override
    public MapType getContext() {
        return MapType.MAP_TYPE_3D;
    }

    /**
     * Sensor listening follows tiltEnabled even before the map exists; the renderer is resumed
     * when built, without waiting for its surface, unlike flushGraphics.
     */
    @Override
    public void reset() {
        this.setActive(this.tiltEnabled);
        if(this.mapCreated && this.glMap != null) {
            this.glMap.resumeRender();
            int zoomMode = this.getZoomMode();
            this.controller.setIndex(zoomMode - 1);
            this.suspended = false;
        }

    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Acts only with a provider and a live map. A fix counts as visible when the scene gives it a
     * screen point, and only then becomes fallbackLocation. States 1 and 4 update hitValid, the
     * status hint and the camera, states 2 and 3 clear hitValid and reset GpsState, and each state
     * is stored in lastEventType afterwards.
     */
    @Override
    public void onPosition(LocationProvider provider, GpsFix fix) {
        if(provider != null && this.isMapLive()) {
            provider.onReset();
            int state = provider.getState();
            GeoPoint location;
            if(fix != null) {
                location = fix.getLocation();
            } else {
                location = null;
            }

            int[] pixel;
            if(this.sceneDesc != null && location != null) {
                pixel = this.sceneDesc.toXyPointIfVisible(location);
            } else {
                pixel = null;
            }

            boolean visible;
            if(pixel != null) {
                visible = true;
            } else {
                visible = false;
            }

            if(visible) {
                this.fallbackLocation = location;
            }

            this.renderer.setState(state, visible, fix);
            switch(state) {
            case 1:
            case 4:
                if(this.fallbackLocation != null && fix != null) {
                    this.hitValid = visible;
                    boolean showing = this.controller.isShowing();
                    // When the fix status equals this fixed code the hint is shown; if the
                    // previous state was 1 the break leaves the whole switch, so the camera is not
                    // moved for that fix either.
                    boolean statusFlag = fix.getStatus() == 131072;
                    if(this.hitValid && showing) {
                        String[] labels = this.controller.getLabels(1);
                        if(statusFlag) {
                            if(this.lastEventType == 1) {
                                break;
                            }

                            this.controller.showText(Messages.statusHint, 1);
                        } else if(labels != null && labels[0] == Messages.statusHint) {
                            this.controller.showText((String)null, 1);
                        }
                    }

                    if(!this.hitValid) {
                        GpsState.setState(0);
                    }

                    // The camera moves only for an on-screen fix while the renderer is awake; the
                    // zoom comes from computeValue with the previous result fed back. A free
                    // camera is switched to follow mode here.
                    if(pixel != null && this.renderer.isAwake()) {
                        int zoom = GpsState.computeValue(15, this.lastShadowState, -1);
                        int bearing = GpsState.getValue();
                        this.lastShadowState = zoom;
                        if(GpsState.mode != 0) {
                            this.applyLocation(this.fallbackLocation, zoom, bearing);
                        } else {
                            this.moveToLocation(this.fallbackLocation);
                        }

                        boolean following = MapScreen.positionItem.hasFlag(2);
                        boolean headingUp = MapScreen.positionItem.hasFlag(64);
                        if(!following && !headingUp) {
                            MapScreen.positionItem.addFlag(2);
                        }
                    }
                }
                break;
            case 2:
                this.hitValid = false;
                GpsState.setState(0);
                break;
            case 3:
                this.hitValid = false;
                GpsState.setState(0);
                break;
            default:
                break;
            }

            this.lastEventType = state;
        }

    }

    @Override
    public void reset2() {
    }

    /**
     * A press sends one point with -1 for the second and action 0, and ends any two-point gesture.
     */
    @Override
    public boolean isPixelInside(int x, int y) {
        this.touchInProgress = false;
        if(this.isMapLive()) {
            this.glMap.nativeSetTouch(x, y, -1, -1, this.getWidth(), this.getHeight(), 0);
        }

        return true;
    }

    /**
     * A one-finger drag. When the point is within 40 of the canvas's touch position it returns at
     * once, leaving the follow flag set. Otherwise an awake renderer only leaves follow mode on
     * the first drag, while a sleeping one gets the drag as action 1.
     */
    @Override
    public boolean setClipOrigin(int x, int y) {
        if(this.isMapLive()) {
            this.controller.showItem(this.getCenter());
            if(RouteGeometry.isNear(this.gestureState.touchX, this.gestureState.touchY, x, y, 40)) {
                return true;
            }

            if(this.renderer.isAwake()) {
                // Only the first drag of a gesture saves GpsState.mode for restoreView,
                // leaves follow mode and, when fallbackLocation is set, pins the camera.
                if(!this.touchInProgress) {
                    this.savedZoomState = GpsState.mode;
                    this.setVisible(false);
                    if(this.fallbackLocation != null) {
                        this.glMap.nativeSetLocationLatLon((float)this.fallbackLocation.getLatitude(), (float)this.fallbackLocation.getLongitude(), -1, -1, 0, 0);
                    }
                }
            } else {
                this.glMap.nativeSetTouch(x, y, -1, -1, this.getWidth(), this.getHeight(), 1);
            }
        }

        // Any drag past the distance check clears the follow flag, even when the map is not live.
        MapScreen.positionItem.removeFlag(2);
        return true;
    }

    /**
     * One-point action 2 while live.
     */
    @Override
    public boolean isVisibleAt(int x, int y) {
        if(this.isMapLive()) {
            this.glMap.nativeSetTouch(x, y, -1, -1, this.getWidth(), this.getHeight(), 2);
        }

        return true;
    }

    /**
     * The two-point handlers use the same action codes 0, 1 and 2 as the one-point ones, mark a
     * gesture in progress and return false while the map is not live.
     */
    @Override
    public boolean isRectInside(int x1, int y1, int x2, int y2) {
        boolean handled = false;
        if(this.isMapLive()) {
            this.glMap.nativeSetTouch(x1, y1, x2, y2, this.getWidth(), this.getHeight(), 0);
            this.touchInProgress = true;
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean setClip(int x1, int y1, int x2, int y2) {
        boolean handled = true;
        if(this.isMapLive()) {
            this.glMap.nativeSetTouch(x1, y1, x2, y2, this.getWidth(), this.getHeight(), 1);
            this.touchInProgress = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean isRectVisible(int x1, int y1, int x2, int y2) {
        boolean handled;
        if(this.isMapLive()) {
            this.glMap.nativeSetTouch(x1, y1, x2, y2, this.getWidth(), this.getHeight(), 2);
            this.touchInProgress = true;
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Example: heading 300 with display rotation 1 gives 390, wrapped to 30; heading -10 with
     * rotation 0 wraps to 350.
     */
    @Override
    public void onValue(float heading) {
        // add the display rotation and wrap into 0..359
        int angle = (int)heading + Orientation.getRotation() * 90;
        if(angle >= 360) {
            angle -= 360;
        }

        if(angle < 0) {
            angle += 360;
        }

        if(this.mapCreated && this.glMap != null) {
            this.glMap.tilt = angle;
        }

    }

    /**
     * Angles go to the renderer as soon as glMap exists, even before its surface is ready.
     */
    @Override
    public void onOrientationChanged(float x, float y, float z) {
        if(this.glMap != null) {
            this.glMap.setAngles(x, y, z);
        }

    }

    /**
     * Draws a placeholder only while the renderer is not live: the logo at the view centre and the
     * label 16 pixels below its lower edge, then the saved graphics value is restored. Example:
     * height 400 and a logo 100 high put the label at 200 + 50 + 16 = 266.
     */
    @Override
    public void paintContent(Graphics graphics) {
        if(!this.isMapLive()) {
            int centerX = this.getWidth() / 2;
            int centerY = this.getHeight() / 2;
            uywz savedFont = graphics.y82u();
            Image logo = IconLoader.loadIconForced("l_logo.png");
            graphics.ges8(logo, centerX, centerY, 3);
            int textY = centerY + logo.getHeight() / 2 + 16;
            graphics.ges8(AppController.fontRegularStrike);
            graphics.ges8(25802);
            graphics.ges8("3D", centerX, textY, 17);
            graphics.ges8(savedFont);
        }

    }

    @Override
    public boolean isActive() {
        // False before setViewport and after tick; otherwise the renderer reports whether it is
        // shown.
        return this.mapCreated && this.glMap != null ? this.glMap.isShown() : false;
    }

    @Override
    public String toString() {
        return "Map3D";
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public int asInt() {
        return 0;
    }

    @Override
    public void scrollBy(int x, int y) {
    }

    /** ViewInitTask: the new renderer starts with the stored shadow setting. */
    void initOverlays() {
        this.applyShadowSetting();
    }

    /**
     * Defaults to shadows on when the property cannot be read, and sends mode 1001 with 1 for on
     * or 0 for off; nothing happens without glMap.
     */
    public void applyShadowSetting() {
        if(this.glMap != null) {
            boolean shadows = true;

            try {
                shadows = PropertyManager.getInstance().getBoolean("prop_3d_shadow_dist");
            } catch (Exception e) {
            }

            this.setMode(1001, !shadows ? 0 : 1);
        }

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void setInteractive(boolean interactive) {
    }

    private void restoreView(boolean cancel, boolean follow) {
        if(this.isMapLive()) {
            if(cancel && !follow) {
                MapScreen.positionItem.removeFlag(2);
                MapScreen.positionItem.removeFlag(64);
                GpsState.setHeadingUp(false);
                this.controller.setVisible(false);
                if(this.fallbackLocation != null) {
                    this.glMap.nativeSetLocationLatLon((float)this.fallbackLocation.getLatitude(), (float)this.fallbackLocation.getLongitude(), -1, -1, 0, 0);
                }

                this.controller.update();
            }

            if(!cancel) {
                this.controller.setVisible(follow);
                if(follow) {
                    boolean following = MapScreen.positionItem.hasFlag(2);
                    boolean headingUp = MapScreen.positionItem.hasFlag(64);
                    // Only a saved mode of 1 restores heading-up. The mode goes back into
                    // GpsState, bit 2 is replaced by 64, and the saved value resets to 0
                    // so it is restored only once.
                    if(this.savedZoomState == 1) {
                        GpsState.setHeadingUp(true);
                        GpsState.mode = this.savedZoomState;
                        this.savedZoomState = 0;
                        MapScreen.positionItem.removeFlag(2);
                        MapScreen.positionItem.addFlag(64);
                    } else if(!following && !headingUp) {
                        MapScreen.positionItem.addFlag(2);
                    }

                    LocationProvider.reportCurrent();
                    this.controller.update();
                }

                this.touchInProgress = true;
            }
        }

    }

    private SleepController createRenderer() {
        return new PreferencesAdapter(this);
    }

    @Override
    public int[] toPixel(GeoPoint location) {
        return null;
    }

    @Override
    public GeoPoint toCoordinate2(int x, int y) {
        return null;
    }

    @Override
    public int getZoom() {
        return 0;
    }

    @Override
    public Object getView() {
        return null;
    }
    /**
     * The view is built when it is shown (flushGraphics, which activate calls first); starting it
     * then resumes a built renderer and the tilt sensor input, as reset does.
     */
    @Override
    public void initialize() {
        this.reset();
    }

    @Override
    public boolean isFallback() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getMapMode() {
        return 1;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public GeoPoint getLastLocation() {
        return this.fallbackLocation;
    }

    /** The renderer gives no corners of the tilted view; its centre stands for both. */
    @Override
    public GeoPoint[] getBounds() {
        GeoPoint center = this.getCenter();
        return new GeoPoint[]{center, center};
    }

    /**
     * Renderer zoom level, or 0 without a renderer.
     */
    @Override
    public int getZoomLevel() {
        return this.glMap != null ? this.glMap.zoomLevel : 0;
    }

    /** One zoom step out, as waitForReady. */
    @Override
    public void zoomToMin() {
        this.waitForReady();
    }

    /**
     * Centres on the track's first point, only when the track has points.
     */
    @Override
    public void zoomTo(Track track) {
        if(track != null && track.getTotalCount() > 0) {
            this.moveToLocation(track.getPoint(0));
        }
    }

    /** A drag or two-finger gesture is in progress. */
    @Override
    public boolean isPanning() {
        return this.touchInProgress;
    }

    @Override
    public boolean isZooming() {
        return false;
    }

    @Override
    public boolean isPrepared() {
        return this.isMapLive();
    }

    /** The press goes to the renderer as the draw surface's press, isPixelInside. */
    @Override
    public void pointerPressed(int x, int y) {
        this.isPixelInside(x, y);
    }

    /** The 3-D view is drawn under the menu bar; the inset is not used. */
    @Override
    public void setBottomInset(int inset) {
    }

    /** Stops the texture loading; all also cancels the network connections. */
    @Override
    public void clearQueue(boolean all) {
        if(this.descriptorCache != null) {
            this.descriptorCache.stopAndClear(all);
        }
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    /** Whether the view follows the position (position button flag 2) or turns with it (64). */
    @Override
    public boolean isEnabled() {
        return MapScreen.positionItem.hasFlag(2) || MapScreen.positionItem.hasFlag(64);
    }

    /** Following is the view's follow mode, setVisible. */
    @Override
    public void setEnabled(boolean enabled) {
        this.setVisible(enabled);
    }

    @Override
    public Track getRoute() {
        return this.pendingTrack;
    }

    /**
     * Centres on the point only when show is true and the point is not null.
     */
    @Override
    public void setDestinationPoint(TrackPoint point, boolean show) {
        if(show && point != null) {
            this.moveToLocation(point);
        }
    }
}
