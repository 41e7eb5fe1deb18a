package app.map;

import fendelor.apps.commands.CommandKind;
import fendelor.coord.GeoPoint;
import fendelor.coord.PositionListener;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.DrawSurface;

/**
 * A map view is both a position listener and a draw surface.
 */
public interface MapController extends PositionListener, DrawSurface, fendelor.apps.commands.MapController
{
   MapType getContext();
   void setVisible(boolean visible);
   /**
    * load may be interrupted and throws InterruptedException, so callers must handle it.
    */
   boolean load(MapDescriptor map, MapItem caller) throws InterruptedException;
   void setDragEnabled(boolean enabled);
   ElevationLoader getStore();
   void setCurrentItem(Track item);
   void setCenter(CommandKind command, GeoPoint position);
   void redraw();
   GeoPoint getCenter();
   void scrollBy(int dx, int dy);
   Track getCurrentItem();
   MapDescriptor2 getMap();
   boolean isActive();
   void setInteractive(boolean interactive);
   void setLevel(int z);
   boolean isEmpty();
   int getCount();
   void clearSelection();
   void tick();
   boolean isLoaded();
   boolean isReady();
   /**
    * Also throws InterruptedException when interrupted.
    */
   void waitForReady() throws InterruptedException;
   void dismiss();
   void setSaved(boolean saved);
   boolean isPrepared();
   MapItem getHandler();
   int countItems();
   void reset();
   /**
    * True once the map is closed.
    */
   boolean isClosed();
   /** The map's own menu commands; null when the map has none. */
   OverlayProvider getListener();
   void setBusy(boolean value);
   MapDescriptor getFirstPage();
   MapDescriptor[] getPages();
   void refresh();
   void attach(TrackPoint p, boolean clearBefore);
   boolean isFinished();
   int getTotal();
   void add(Track item);
   MapDescriptor getDescriptor();

   // ---- called by the browser (NavBrowser, MapScreen, the command modules) on the current map

   /** Lifecycle: first start, being shown, hidden, paused with the app, resumed, given up. */
   void initialize();
   /**
    * Shown and hidden are the draw surface's show (flushGraphics: builds the view or resumes it)
    * and hide (clearClip: paused, and given up by tick after ten minutes hidden).
    */
   default void activate() {
      flushGraphics();
   }
   default void deactivate() {
      clearClip();
   }
   /**
    * Suspended while another map is shown is dismiss (hidden as by clearClip, once); paused with
    * the app, resumed and given up are clearSelection, reset and tick (the views' tear-down).
    */
   default void suspend() {
      dismiss();
   }
   default void onPause() {
      clearSelection();
   }
   default void onResume() {
      reset();
   }
   default void dispose() {
      tick();
   }
   /**
    * Closes the map: the map views give it up at once (dispose); the 2-D map, with confirm, first
    * resets its route overlay (MapLoadCallback.confirm).
    */
   default void close(boolean confirm) {
      dispose();
   }
   /** Rendering stops as with the app's pause (clearSelection). */
   default void stopRendering() {
      clearSelection();
   }
   void repaint();
   default void requestRepaint() {
      repaint();
   }

   default MapType getMapType() {
      return getContext();
   }
   /** 1 for a map that is shown on its own; other values for the modes of the view. */
   int getMapMode();
   /** True while a stand-in map is shown because the asked one is missing. */
   boolean isFallback();
   boolean isFullScreen();
   int getWidth();
   int getHeight();
   /**
    * Read by the 3-D renderer as its quality level (GLMap.nativeInitGL); the views have none of
    * their own, getColorDepth is their canvas layer id (CanvasLayer; 0 unless set).
    */
   default int getDepth() {
      return getColorDepth();
   }
   int getIndex();

   /**
    * The state of the view carried to the next map and saved at the end: its centre (the vector
    * view also its scale and follow mode).
    */
   default MapItem getItem() {
      return getHandler();
   }
   default MapItem getViewState() {
      return getHandler();
   }
   /** Position under the view centre, and the last position of the device shown on the map. */
   default GeoPoint getPosition() {
      return getCenter();
   }
   GeoPoint getLastLocation();
   /** Corners of the shown area: {top-left, bottom-right}. */
   GeoPoint[] getBounds();
   default GeoPoint[] getVisibleArea() {
      return getBounds();
   }
   int getZoomLevel();
   void setZoom(int zoom);
   void zoomToMin();
   void zoomTo(Track track);
   boolean isPanning();
   boolean isZooming();
   void pointerPressed(int x, int y);
   void setBottomInset(int inset);
   void clearQueue(boolean all);

   boolean isInteractive();
   boolean isEnabled();
   void setEnabled(boolean enabled);
   void setActive(boolean active);
   /** Whether a following view is shown (GpsState, set by the views' follow mode setVisible). */
   default boolean isGpsMode() {
      return fendelor.coord.GpsState.isAvailable();
   }
   /** Automatic positioning is the views' follow mode. */
   default void setAutoPosition(boolean auto) {
      setVisible(auto);
   }

   /** Track shown on the map, route followed, and the track a download is made for. */
   void setTrack(Track track);
   /**
    * The route, drawn while no track is shown, is set by the views' setCurrentItem (getRoute reads
    * it back); the target is the track shown (getCurrentItem).
    */
   default void setRoute(Track route) {
      setCurrentItem(route);
   }
   Track getRoute();
   default Track getTarget() {
      return getCurrentItem();
   }
   /** Navigating is the views' follow mode too (setVisible). */
   default void navigate(boolean start) {
      setVisible(start);
   }
   void setDestinationPoint(TrackPoint point, boolean show);
   /** The point a command picked (a waypoint of the list) comes to the view's centre. */
   default void setCommandTarget(CommandKind kind, TrackPoint point) {
      setCenter(kind, point);
   }
}
