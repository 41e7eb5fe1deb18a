package app.map;

import java.util.Timer;

import fendelor.apps.commands.CommandKind;
import fendelor.apps.commands.MapEventListener;
import fendelor.apps.commands.TrialTimer;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;

/**
 * The 2-D raster map controller: it owns the tile view (MapView2), the route overlay, the
 * reticle, the POI layer, the zoom animation and the sleep controller, and is the
 * MessageListener those layers report to. It is also the target of area downloads.
 */
public class MapLayer2D implements MapController, MessageListener {

	/** The controller that was last activated; null while no 2-D map is shown. */
	private static MapLayer2D activeLayer;

	/** The screen the map is shown on. */
	final MapScreen uiBridge;
	/** The map view (tiles). */
	MapCommandHandler renderer;
	/** The track/route overlay. */
	MapLoadCallback routeOverlay;
	/** The reticle that marks the centre and the destination. */
	ReticlePane navigator;
	/** Sleep/power binding of the map. */
	final MapOptionsBinding inputRouter;
	ZoomAnimator animator;
	/** Overlay item that carries the map logo. */
	OverlayItem overlayView;
	/** POI layer; takes tracks that hold waypoints. */
	PoiLayer locationCache;
	/** Tour search layer. */
	RouteSearch routeSearch;
	/** The descriptor shown: a MapCatalog for atlases, else the map itself. */
	MapDescriptor mapSource;
	MapEventListener listener;
	final Timer timer = new Timer();
	boolean busy;
	boolean locked;

	private NavBrowser controller;
	private MapDescriptor2 map;
	private Track currentItem;
	private Track route;
	private TrackPoint destination;
	private GeoPoint lastLocation;
	private int zoomLevel = 1;
	private int refreshInterval;
	private int bottomInset;
	private int color;
	private boolean visible;
	private boolean active;
	private boolean interactive = true;
	private boolean saved;
	private boolean tracking;
	private boolean paused;
	private boolean closed;
	private boolean dragEnabled = true;
	private boolean autoPosition;
	private boolean saveable;

	public MapLayer2D(MapScreen screen) {
		this.uiBridge = screen;
		this.inputRouter = new MapOptionsBinding(this);
		this.navigator = new ReticlePane(this);
		this.locationCache = new PoiLayer(this);
		this.routeSearch = new RouteSearch(this);
		// the symbols the layers draw (reticle, arrows, markers), in the size tier of the screen:
		// small screens 0, medium 1, large 2
		javax.microedition.widget.DisplayManager dm = javax.microedition.widget.DisplayManager.instance;
		MapSymbols.setZoom(dm != null ? Math.min(2, dm.screenClass / 2) : 1);
	}

	/** True while a 2-D map layer is active. */
	public static boolean isLayerActive() {
		return activeLayer != null && activeLayer.active;
	}

	public void setController(NavBrowser controller) {
		this.controller = controller;
	}

	/** The track editor of this map (the route overlay). */
	public MapLoadCallback getLayer() {
		return routeOverlay;
	}

	// ---- used by the helper classes

	MapDescriptor getCurrent() {
		return mapSource;
	}

	MapDescriptor getCatalog() {
		return mapSource instanceof MapCatalog ? mapSource : null;
	}

	GeoPoint getCenterPoint() {
		return getCenter();
	}

	/**
	 * The view starts to load the tiles of a move (MapCommandHandler, with the loading hint): the
	 * screen is drawn at once so the hint shows. The move itself the view posts to the display.
	 */
	void runUpdate() {
		uiBridge.repaint();
	}

	void invalidate() {
		if (renderer != null) {
			renderer.redraw();
		}
		uiBridge.refresh();
	}

	void setTracking(boolean on) {
		this.tracking = on;
		if (routeOverlay != null) {
			routeOverlay.setTrackingEnabled(on);
		}
	}

	boolean isPaused() {
		return paused;
	}

	boolean canRefresh() {
		return visible && !paused && !closed;
	}

	void onPowerStateChanged(boolean wasOn, boolean on) {
		// Coming back on after a sleep, the view is drawn again.
		if (!wasOn && on) {
			invalidate();
		}
	}

	void setZoomLevel(int level) {
		this.zoomLevel = level;
	}

	void setRefreshInterval(int interval) {
		this.refreshInterval = interval;
	}

	/**
	 * Shows the given map of an atlas at the given centre, enlarged by the zoom level (the view's
	 * fit mode: 1, 2 or 4). A map of the atlas the licence does not cover there is refused: the
	 * licence notice shows and the atlas goes back to the map shown.
	 */
	void applyMapZoom(boolean keepCenter, MapDescriptor2 newMap, GeoPoint center, int level) {
		GeoPoint at = keepCenter && center != null ? center : newMap.getCenter();
		int[] xy = newMap.resolveTiles(at, null);
		MapView2.checkTrial(newMap, newMap.selectedIndex, xy[0], xy[1]);
		if (TrialTimer.checkAnchor(newMap, newMap.selectedIndex, xy[0], xy[1])) {
			if (mapSource instanceof MapCatalog && map != null) {
				((MapCatalog) mapSource).setCurrentMapIdx(map.selectedIndex);
			}
			this.zoomLevel = Layer.fitMode;
			return;
		}
		this.zoomLevel = level;
		this.map = newMap;
		// on the display's thread, which paints the tiles the switch gives up
		AppController.postToDisplay(() -> {
			if (renderer != null) {
				renderer.setDescriptor(newMap, 0, at);
				renderer.setFitMode(level);
				// a move by nothing fetches the tiles of the new place
				renderer.moveBy(0, 0);
			}
			invalidate();
		});
	}

	/** Saves the shown track in the background, then posts the request to the display. */
	void saveTrack(Runnable request) {
		new CompletionTask(this, "saveTrack", request).start();
	}

	/**
	 * Draws the map and its layers (route, points of interest, tour search, reticle), bottom up,
	 * onto the map screen; the screen then draws its bars over them.
	 */
	public void paint(javax.microedition.widget.Graphics g) {
		if (!visible || renderer == null) {
			return;
		}
		// the points of interest are drawn only while a track holds them
		Layer[] layers = { renderer, routeOverlay, locationCache.track != null ? locationCache : null, routeSearch, navigator };
		for (Layer layer : layers) {
			if (layer != null) {
				layer.paint(g);
			}
		}
	}

	// ---- MessageListener

	@Override
	public void onMessage(String s) {
		uiBridge.showText(s, -1);
	}

	@Override
	public void onComplete() {
		invalidate();
	}

	@Override
	public GeoPoint toPosition(int x, int y) {
		return map != null ? map.toCoordinate2(x, y) : null;
	}

	@Override
	public int[] toPixel(GeoPoint position) {
		return map != null ? map.toPixel(position) : null;
	}

	@Override
	public MapProjection getProjection() {
		return map != null ? map.getConfig() : null;
	}

	// ---- PositionListener

	@Override
	public void onPosition(LocationProvider provider, GpsFix fix) {
		if (fix != null) {
			lastLocation = fix.getLocation();
			if (tracking && renderer != null && lastLocation != null) {
				setCenter(null, lastLocation);
			}
		}
	}

	@Override
	public int getPriority() {
		return 1;
	}

	// ---- DrawSurface

	@Override
	public int asInt() {
		return 1;
	}

	@Override
	public boolean isTrue() {
		return visible;
	}

	@Override
	public boolean hasFlag(int flag) {
		return false;
	}

	@Override
	public void clearClip() {
		setVisible(false);
	}

	@Override
	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public int getColor() {
		return color;
	}

	@Override
	public Object getNativeImage() {
		return renderer;
	}

	@Override
	/**
	 * The canvas's pointer events, which the map screen above it did not take: a press the map
	 * takes while shown (the press itself reached the layers through pointerPressed), the drags
	 * that follow pan the map unless a layer takes them, the release ends the drag.
	 */
	public boolean isPixelInside(int x, int y) {
		if (renderer != null) {
			renderer.dragEnd(x, y);
		}
		return visible && interactive && renderer != null;
	}

	/** Two pointers: the 2-D map has no pinch. */
	@Override
	public boolean isRectInside(int x, int y, int width, int height) {
		return false;
	}

	@Override
	public boolean isPointClipped(int point) {
		return false;
	}

	@Override
	public boolean isVisibleAt(int x, int y) {
		for (Layer layer : pointerLayers()) {
			if (layer != null && layer.onPointerDrag(x, y)) {
				return true;
			}
		}
		return renderer != null && dragEnabled && !locked && renderer.dragMove(x, y);
	}

	@Override
	public boolean isRectVisible(int x, int y, int width, int height) {
		return false;
	}

	@Override
	public int getClipX() {
		return getWidth();
	}

	@Override
	public void setImage(Object image) {
	}

	@Override
	public boolean setClipOrigin(int x, int y) {
		if (renderer != null) {
			renderer.dragEnd(x, y);
			// as the other map views do after a touch: the screen shows the position of the centre
			GeoPoint center = getCenter();
			if (center != null) {
				uiBridge.showItem(center);
			}
		}
		for (Layer layer : pointerLayers()) {
			if (layer != null && layer.onPointerRelease(x, y)) {
				break;
			}
		}
		return true;
	}

	/**
	 * The layers that take pointer events, the topmost first: those switched on (navigation, tour
	 * search, track editing); the others leave the pointer to the map.
	 */
	private Layer[] pointerLayers() {
		Layer[] layers = { navigator, routeSearch, locationCache, routeOverlay };
		for (int i = 0; i < layers.length; i++) {
			if (layers[i] != null && !layers[i].isActive()) {
				layers[i] = null;
			}
		}
		return layers;
	}

	@Override
	public boolean setClip(int x, int y, int width, int height) {
		return false;
	}

	@Override
	public int getColorDepth() {
		return 0;
	}

	@Override
	public void flushGraphics() {
		setVisible(true);
	}

	/**
	 * The view's own refresh comes back here (its paint mode, MapCommandHandler.setMode(1)): only
	 * the screen is drawn again, its menus stay as they are.
	 */
	@Override
	public void update() {
		uiBridge.repaint();
	}

	@Override
	public void beginPaint() {
	}

	@Override
	public boolean isColorSupported(int color) {
		return true;
	}

	@Override
	public void endPaint() {
	}

	// ---- MapController

	@Override
	public MapType getContext() {
		return MapType.MAP_TYPE_2D;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (renderer != null) {
			renderer.setVisible(visible);
		}
	}

	@Override
	public boolean load(MapDescriptor desc, MapItem caller) throws InterruptedException {
		mapSource = desc;
		MapDescriptor2 m = desc instanceof MapCatalog ? ((MapCatalog) desc).getAtlas()
				: (MapDescriptor2) desc;
		if (m == null) {
			return false;
		}
		map = m;
		if (renderer == null) {
			overlayView = new OverlayItem(this, null, m.getLocalizedName(false), getWidth(), getHeight());
			renderer = new MapCommandHandler(this, this, m, overlayView);
			routeOverlay = new MapLoadCallback(this, this, renderer, MapSymbols.trackColor);
			animator = overlayView.layer != null ? overlayView.layer : new ZoomAnimator(overlayView, null);
		}
		// The caller's position, when it lies on the map, comes in the middle; else the map's centre.
		renderer.setDescriptor(m, 0, caller != null && caller.tile != null && m.containsPoint(caller.tile) ? caller.tile : m.getCenter());
		renderer.moveBy(0, 0);
		closed = false;
		return true;
	}

	@Override
	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	@Override
	public ElevationLoader getStore() {
		return map != null ? new ElevationLoader(map) : null;
	}

	@Override
	public void setCurrentItem(Track item) {
		this.currentItem = item;
	}

	@Override
	public void setCenter(CommandKind command, GeoPoint position) {
		// the view's own move to a position: the point comes under the view centre
		if (renderer != null && position != null) {
			renderer.toScreen(position);
		}
	}

	@Override
	public void redraw() {
		if (renderer != null) {
			renderer.redraw();
		}
	}

	@Override
	public GeoPoint getCenter() {
		return renderer != null ? renderer.getMapState() : null;
	}

	@Override
	public void scrollBy(int dx, int dy) {
		if (renderer != null && dragEnabled && !locked) {
			renderer.moveBy(dx, dy);
		}
	}

	@Override
	public Track getCurrentItem() {
		return currentItem;
	}

	@Override
	public MapDescriptor2 getMap() {
		return map;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	@Override
	public void setLevel(int z) {
		setZoom(z);
	}

	@Override
	public boolean isEmpty() {
		return map == null;
	}

	@Override
	public int getCount() {
		return currentItem != null ? currentItem.getTotalCount() : 0;
	}

	@Override
	public void clearSelection() {
		currentItem = null;
	}

	// ---- the commands' MapController: the names the command modules call

	@Override
	public void clearSelection2() {
		clearSelection();
	}

	/** A shown item changed (a point was removed): draw the map again. */
	@Override
	public void reset2() {
		invalidate();
	}

	@Override
	public int[] toPixels(GeoPoint p) {
		return toPixel(p);
	}

	@Override
	public void tick() {
		if (refreshInterval > 0 && canRefresh()) {
			update();
		}
	}

	@Override
	public boolean isLoaded() {
		return map != null && renderer != null;
	}

	@Override
	public boolean isReady() {
		return isLoaded() && !busy;
	}

	@Override
	public void waitForReady() throws InterruptedException {
		while (!isReady() && !closed) {
			Thread.sleep(100);
		}
	}

	@Override
	public void dismiss() {
		close(false);
	}

	@Override
	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	@Override
	public boolean isPrepared() {
		return isLoaded();
	}

	@Override
	public MapItem getHandler() {
		return getItem();
	}

	@Override
	public int countItems() {
		return getCount();
	}

	@Override
	public void reset() {
		if (renderer != null) {
			renderer.reset();
		}
		navigator.reset();
	}

	/** As for the other map views, this name asks whether the map is live (loaded and not closed). */
	@Override
	public boolean isClosed() {
		return map != null && !closed;
	}

	/** The 2-D map has no menu commands of its own. */
	@Override
	public OverlayProvider getListener() {
		return null;
	}

	@Override
	public void setBusy(boolean value) {
		this.busy = value;
	}

	@Override
	public MapDescriptor getFirstPage() {
		return mapSource;
	}

	@Override
	public MapDescriptor[] getPages() {
		return mapSource != null ? new MapDescriptor[] { mapSource } : new MapDescriptor[0];
	}

	@Override
	public void refresh() {
		if (renderer != null) {
			renderer.refresh();
		}
	}

	public void remove(Track item) {
		if (item == currentItem) {
			currentItem = null;
		}
	}

	@Override
	public void attach(TrackPoint p, boolean clearBefore) {
		// The point is shown as the destination; clearBefore drops the old one first.
		if (clearBefore) {
			setDestinationPoint(null, false);
		}
		setDestinationPoint(p, false);
	}

	@Override
	public boolean isFinished() {
		return closed;
	}

	@Override
	public int getTotal() {
		return getCount();
	}

	@Override
	public void add(Track item) {
		setTrack(item);
	}

	@Override
	/** As for the other map views: the descriptor opened (the atlas), while getMap is its map shown. */
	public MapDescriptor getDescriptor() {
		return mapSource;
	}

	@Override
	public void initialize() {
		closed = false;
	}

	@Override
	public void activate() {
		active = true;
		activeLayer = this;
		setVisible(true);
		// among the canvas's items, below the map screen's bars, the map gets the pointer events
		uiBridge.getLayer().addItem(this);
	}

	@Override
	public void deactivate() {
		active = false;
		if (activeLayer == this) {
			activeLayer = null;
		}
		setVisible(false);
		uiBridge.getLayer().removeItem(this);
	}

	@Override
	public void suspend() {
		// hidden while another map is shown, as deactivate
		deactivate();
	}

	@Override
	public void onPause() {
		paused = true;
	}

	@Override
	public void onResume() {
		paused = false;
		invalidate();
	}

	@Override
	public void dispose() {
		deactivate();
		closed = true;
		timer.cancel();
		renderer = null;
		map = null;
	}

	@Override
	public void close(boolean confirm) {
		if (confirm && routeOverlay != null) {
			routeOverlay.confirm(saveable);
		}
		deactivate();
		closed = true;
	}

	@Override
	public void stopRendering() {
		if (animator != null && animator.isRunning()) {
			animator.setRunning(false);
		}
	}

	@Override
	public void repaint() {
		uiBridge.refresh();
	}

	@Override
	public void requestRepaint() {
		redraw();
	}

	@Override
	public MapType getMapType() {
		return MapType.MAP_TYPE_2D;
	}

	@Override
	public int getMapMode() {
		return 1;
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
	public int getWidth() {
		return uiBridge.getWidth();
	}

	@Override
	public int getHeight() {
		return uiBridge.getHeight() - bottomInset;
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public int getIndex() {
		return mapSource instanceof MapCatalog ? ((MapCatalog) mapSource).getCurrentMapIdx() : 0;
	}

	@Override
	public MapItem getItem() {
		MapItem item = MapItem.create(getCenter());
		// the view's scale, stored as the vector view stores its own: the vector map's scale at
		// which a screen pixel spans the longitude of a map pixel enlarged by the zoom level
		if (item != null) {
			item.scale = VtmMapView.toMapScale(360.0 * zoomLevel / (map.toCoordinate2(1, 0).getLongitude()
					- map.toCoordinate2(0, 0).getLongitude()) / org.oscim.vbkj.ci.ges8, true);
		}
		return item;
	}

	@Override
	public MapItem getViewState() {
		return getItem();
	}

	@Override
	public GeoPoint getPosition() {
		return getCenter();
	}

	@Override
	public GeoPoint getLastLocation() {
		return lastLocation;
	}

	@Override
	public GeoPoint[] getBounds() {
		return new GeoPoint[] { toPosition(0, 0), toPosition(getWidth(), getHeight()) };
	}

	@Override
	public GeoPoint[] getVisibleArea() {
		return getBounds();
	}

	@Override
	public int getZoomLevel() {
		return zoomLevel;
	}

	@Override
	public void setZoom(int zoom) {
		new ZoomTask(this, zoom).start();
	}

	@Override
	public void zoomToMin() {
		setZoom(-1);
	}

	@Override
	public void zoomTo(Track track) {
		if (track != null && track.getTotalCount() > 0) {
			setCenter(null, track.getPoint(0));
		}
	}

	@Override
	public boolean isPanning() {
		return renderer != null && renderer.isBlocked();
	}

	@Override
	public boolean isZooming() {
		return animator != null && animator.isRunning();
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (interactive && renderer != null) {
			// the canvas drops its items when the map screen is shown again: the map takes its
			// place below the screen again, so that the drags and the release reach it
			uiBridge.getLayer().addItem(this);
			for (Layer layer : pointerLayers()) {
				if (layer != null && layer.onPointerPress(x, y)) {
					break;
				}
			}
		}
	}

	@Override
	public void setBottomInset(int inset) {
		this.bottomInset = inset;
	}

	@Override
	public void clearQueue(boolean all) {
		timer.purge();
	}

	@Override
	public boolean isInteractive() {
		return interactive;
	}

	/** As for the other map views, whether the map follows the position. */
	@Override
	public boolean isEnabled() {
		return tracking;
	}

	@Override
	public void setEnabled(boolean enabled) {
		setTracking(enabled);
	}

	@Override
	public void setActive(boolean active) {
		if (active) {
			activate();
		} else {
			deactivate();
		}
	}

	@Override
	public boolean isGpsMode() {
		return tracking;
	}

	@Override
	public void setAutoPosition(boolean auto) {
		this.autoPosition = auto;
		this.tracking = auto;
	}

	@Override
	public void setTrack(Track track) {
		this.currentItem = track;
		if (routeOverlay == null) {
			return;
		}
		// without a track the route is shown
		routeOverlay.setTrack(track != null ? track : route);
		// The overlay is set up for the new track only when it has a point; MapLoadTask2 reads the
		// first one.
		if (track != null && track.getTotalCount() > 0) {
			AppController.postToDisplay(new MapLoadTask2(this, false, track, false));
		} else {
			invalidate();
		}
	}

	@Override
	public void setRoute(Track route) {
		this.route = route;
		// as the other map views do, the route is drawn while no track is shown
		if (currentItem == null && routeOverlay != null) {
			routeOverlay.setTrack(route);
			invalidate();
		}
	}

	@Override
	public Track getRoute() {
		return route;
	}

	@Override
	public void navigate(boolean start) {
		// navigating is following the position, as for the other map views
		setAutoPosition(start);
	}

	@Override
	public void setDestinationPoint(TrackPoint point, boolean show) {
		this.destination = point;
		if (show && point != null) {
			setCenter(null, point);
		}
	}

	@Override
	public void setCommandTarget(CommandKind kind, TrackPoint point) {
		setCenter(kind, point);
	}
}
