/*
 * Shows a vector map on a canvas layer and keeps its centre, rotation and overlays in step with
 * GPS fixes, track data and touch input. The map, its input view and a fixed stack of layers are
 * built once by initLayers, through startMap, initialize or flushGraphics; setViewSize then marks
 * the view started, and most handlers do nothing until then. Pausing (clearSelection, dismiss)
 * stops the once-a-second refresh timer and hides the view, reset shows it again, and tick tears
 * the session down so a later start can rebuild it. Flags 2 and 64 on MapScreen.positionItem are
 * state shared with the rest of the app: with neither set the map is free, 2 alone follows the
 * position, and 64 alone turns the map with the heading. load always displays the default world
 * vector map and only uses the requested map to choose a start location.
 */
package app.map;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.commands.CommandKind;
import fendelor.apps.commands.MainView;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.MapView;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsState;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.MapProjection;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.AppController;
import fendelor.ui.BaseScreen;
import fendelor.ui.CanvasLayer;
import fendelor.app.util.IconLoader;
import fendelor.app.util.ObjectList;
import fendelor.app.util.Orientation;
import fendelor.app.util.OrientationListener;
import fendelor.app.util.SensorHelper;
import fendelor.app.util.SensorListener;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

public class VtmMapView extends CanvasLayer implements MapView, MapProjection
   , MapController, SensorListener, OrientationListener {
   /**
    * True from the first setViewSize on an unstarted view until tick; isStarted, isPrepared and
    * isClosed all read it, and most input and position handling is skipped while it is false.
    */
   public boolean started;
   protected int screenY;
   /**
    * Made once in initLayers; until then toPixel returns null. It carries north locking, the
    * target angle and the screen/geo conversions.
    */
   private RotationHandler mapController;
   /**
    * Atlas of the map that load activated; moveTo and onPosition do nothing with a location while
    * it is null.
    */
   protected MapDescriptor2 mapModel;
   /**
    * Provider state from the previous onPosition call, used to avoid showing the fix notice again
    * right after state 1.
    */
   private int previousCommand;
   protected Track pathLayer;
   /**
    * GpsState.mode saved when a release turns following off in isVisibleAt; applySleepState turns
    * heading-up back on when it was 1 and then clears it.
    */
   private int savedMode;
   boolean powerOn;
   private SensorHelper lifecycleRegistry;
   double scaleFactor;
   private org.oscim.u3v2.nqy2.nqy2.rm locationLayer;
   protected MapDescriptor renderedMap;
   private ElevationLoader listeners;
   /**
    * Idle task created by clearClip and cancelled by flushGraphics when the view comes back before
    * it runs.
    */
   private TimerTask pendingTask;
   private boolean dragging;
   private org.oscim.u3v2.d8ax selectionLayer;
   protected MapDescriptor activeMap;
   /**
    * Runs pendingTask; refreshTimers creates it, and tick cancels it and sets it to null, so
    * clearClip schedules nothing until a new start.
    */
   private Timer idleTimer;
   protected boolean moving;
   /**
    * setTimerRunning(true) replaces this with a new Timer each time; false cancels it but keeps
    * the reference.
    */
   private Timer refreshTimer;
   DirectionArrowLayer zoomController;
   protected int viewHeight;
   private org.oscim.u3v2.d8ax routeLayer;
   MapListenerSource mapSource;
   protected int screenX;
   private org.oscim.u3v2.nqy2.kz1m.nqy2.vkzq vectorLayer;
   private org.oscim.u3v2.d8ax trackOverlay;
   private org.oscim.u3v2.nqy2.kz1m.uzv tileLayer;
   protected GeoPoint lastLocation;
   protected int viewWidth;
   protected GeoPoint currentLocation = null;
   protected int zoomLevel = 0;
   protected int rotationAngle = 0;
   private int[] tmpPoint = new int[2];
   /**
    * Set by clearSelection and dismiss, cleared by startMap and reset; touch and gesture handlers
    * ignore input while it is true.
    */
   boolean paused = false;
   /**
    * Set when a release turns following off; while true, a moveTo in free mode leaves the map
    * centre where the user put it.
    */
   boolean recentered = false;
   public float dragScaleX = 0.0F;
   public float dragScaleY = 0.0F;
   public float dragScale = 0.0F;
   public int lastPosition = 0;
   /**
    * Alternates between 0 and 1 on each fix handled in free mode, so the position square appears
    * on every second fix.
    */
   public int blinkCount = 0;
   /**
    * Taken from the input view in initLayers; stays null until then, which clearSelection and
    * reset check for.
    */
   org.oscim.z0.uzv map = null;
   private MapInputView inputHandler = null;
   private boolean pathDirty = false;
   /**
    * Looked up by name on the first load and reused after that.
    */
   private MapDescriptor defaultMap = null;
   private boolean loadingFlag = false;
   private boolean loaded = false;
   private Track pathSource = null;
   /**
    * Result of the previous GpsState.computeValue call in onPosition, passed back into the next
    * call.
    */
   private int lastZoom = 0;
   MainView mapScreen;
   private BaseScreen screen;
   /**
    * Created in the constructor so gesture and sleep calls work before the map exists.
    */
   protected SleepController gestureHandler;

   static {
      // Runs once when the class is initialised; if the native library cannot be found, class
      // loading fails with UnsatisfiedLinkError.
      System.loadLibrary("utils3d");
   }

   /**
    * Only the screen references and the gesture handler are set up here; map and layers wait until
    * the first start.
    */
   public VtmMapView(MainView mapScreen) {
      this.mapScreen = mapScreen;
      this.screen = AppController.getInstance().canvas;
      this.gestureHandler = this.createGestureHandler();
      this.gestureHandler.handler.setLabel("VT");
   }

   @Override
   public void clearSelection2() {
   }

   /**
    * initLayers must run first so the input view exists before it is added to the screen.
    * setViewSize then sets started, which lets later moveTo calls reach the map layers.
    */
   public void startMap() {
      this.initLayers();
      this.setViewSize(this.getWidth(), this.getHeight());
      this.setTimerRunning(true);
      this.refreshTimers();
      this.screen.addValue(this.inputHandler);
      this.paused = false;
   }

   private void clearPath() {
   }

   /**
    * Returns false and adds no layers when the maps folder cannot be opened; the controller and
    * input view are still created in that case. Each layer is built only while its field is null,
    * so repeated calls reuse the existing layers instead of adding copies, and they are added to
    * the list in this order.
    */
   final boolean initLayers() {
      this.mapScreen.showLicenses(null, null, false);
      if(this.mapController == null) {
         this.mapController = new MapViewListener(this);
      }

      if(this.inputHandler == null) {
         this.inputHandler = new MapInputView(MIDlet.ges8(), this.mapController);
         this.map = this.inputHandler.getMap();
      }

      // If the app path lookup throws, the stack trace is printed and the default is kept, so
      // opening still goes ahead.
      String appPath = "";

      try {
         appPath = MapRegistry.getCurrentMap().translate("app");
      } catch (Exception e) {
         e.printStackTrace();
      }

      String mapsPath = StringUtil.joinPath(appPath, "maps/");
      // The source is created once; later calls open it again with the same path.
      if(this.mapSource == null) {
         this.mapSource = new MapListenerSource(this);
      }

      boolean opened;
      if(this.mapSource.open(mapsPath, "")) {
         if(this.tileLayer == null) {
            this.tileLayer = this.map.ges8(this.mapSource);
         }

         this.map.ges8(org.oscim.cldk.ef95.DEFAULT);
         org.oscim.z0.vkzq layers = this.map.h1xp();
         if(this.locationLayer == null) {
            this.locationLayer = new org.oscim.u3v2.nqy2.nqy2.rm(this.map, this.tileLayer);
            layers.add(this.locationLayer);
         }

         if(this.vectorLayer == null) {
            this.vectorLayer = new org.oscim.u3v2.nqy2.kz1m.nqy2.vkzq(this.map, this.tileLayer);
            layers.add(this.vectorLayer);
         }

         if(this.routeLayer == null) {
            this.routeLayer = new org.oscim.u3v2.d8ax(this.map, -65281, 4.0F);
            layers.add(this.routeLayer);
         }

         if(this.trackOverlay == null) {
            this.trackOverlay = new org.oscim.u3v2.d8ax(this.map, -16711936, 4.0F);
            layers.add(this.trackOverlay);
         }

         if(this.selectionLayer == null) {
            this.selectionLayer = new org.oscim.u3v2.d8ax(this.map, -16355939, 6.0F);
            layers.add(this.selectionLayer);
         }

         if(this.zoomController == null) {
            this.zoomController = new DirectionArrowLayer(this.map);
            layers.add(new org.oscim.u3v2.rm(this.map, this.zoomController));
         }

         // Runs on every successful open, so an earlier heading on the arrow layer is cleared even
         // when the layer already existed.
         this.zoomController.setTargetHeading(0.0F);
         opened = true;
      } else {
         opened = false;
      }

      return opened;
   }

   @Override
   public Object getNativeImage() {
      return this.map;
   }

   /**
    * A started view is shown again through reset and an unstarted one is built through startMap.
    * The pending idle task is then cancelled so it cannot fire after the view has returned.
    */
   @Override
   public void flushGraphics() {
      if(this.isStarted()) {
         this.reset();
      } else if(!this.started) {
         this.startMap();
      }

      if(this.pendingTask != null) {
         this.pendingTask.cancel();
      }

      this.mapScreen.setZoom(1.0F);
   }

   @Override
   public void setDragEnabled(boolean active) {
      this.gestureHandler.setActive(active);
   }

   @Override
   public int[] toPixels(GeoPoint location) {
      return null;
   }

   /**
    * Pauses through clearSelection, then schedules a fresh RefreshTimerTask 600000 ms (ten
    * minutes) later. When tick has already dropped the idle timer, the task is created but never
    * scheduled.
    */
   @Override
   public void clearClip() {
      this.clearSelection();
      this.pendingTask = new RefreshTimerTask(this);
      if(this.idleTimer != null) {
         this.idleTimer.schedule(this.pendingTask, 600000L);
      }

   }

   /**
    * The size is stored on every call. The sensor hookup and the started flag are set only on an
    * unstarted view.
    */
   public void setViewSize(int viewWidth, int viewHeight) {
      this.viewWidth = viewWidth;
      this.viewHeight = viewHeight;
      // The helper is fetched once per instance, so a restart after tick does not start the
      // orientation listener again.
      if(!this.isStarted() && !this.started) {
         if(this.lifecycleRegistry == null) {
            if(Orientation.isAvailable()) {
               Orientation.start(this);
            }

            this.lifecycleRegistry = SensorHelper.getInstance();
         }

         this.started = true;
      }

   }

   /**
    * Turning following on with a known location clears recentered so moveTo may move the centre
    * again. Turning it off clears both position flags, so later moves count as free (isPaused) and
    * jump rather than animate.
    */
   @Override
   public void setVisible(boolean visible) {
      this.gestureHandler.setTemporary(visible);
      GpsState.setEnabled(visible);
      if(visible && this.currentLocation != null) {
         this.recentered = false;
         // With a non-zero GPS mode the stored zoom and rotation are reused; otherwise
         // getScreenPoints recenters with zoom 0 and the current GPS value.
         if(GpsState.mode != 0) {
            this.moveTo(this.currentLocation, this.zoomLevel, this.rotationAngle);
         } else {
            this.getScreenPoints(this.currentLocation);
         }
      } else {
         if(this.currentLocation != null) {
            this.getScreenPoints(this.currentLocation);
         }

         MapScreen.positionItem.removeFlag(2);
         MapScreen.positionItem.removeFlag(64);
      }

   }

   @Override
   public boolean isReady() {
      return this.gestureHandler != null ? this.gestureHandler.isAwake() : false;
   }

   @Override
   public boolean isFinished() {
      return this.moving;
   }

   /** A drag or two-finger gesture is in progress. */
   @Override
   public boolean isPanning() {
      return this.dragging;
   }

   @Override
   public void setInteractive(boolean interactive) {
   }

   @Override
   public void setBusy(boolean busy) {
   }

   @Override
   public MapDescriptor[] getPages() {
      return new MapDescriptor[]{this.mapModel, this.renderedMap};
   }

   @Override
   public ElevationLoader getStore() {
      return this.listeners;
   }

   /**
    * Prefers the position the map reports. It falls back to the last known location when the map
    * is null, the query fails or the result is not a valid point, so it can return null before any
    * location is known.
    */
   @Override
   public GeoPoint getCenter() {
      GeoPoint location;
      if(this.map != null) {
         org.oscim.vbkj.vxvy position = new org.oscim.vbkj.vxvy();
         if(this.map.ilgi(position)) {
            location = new GeoPoint(position.ghm7(), position.y82u(), 0.0F);
            if(location != null && location.isValid()) {
               return location;
            }
         }
      }

      location = this.currentLocation;
      return location;
   }

   @Override
   public void setCenter(CommandKind kind, GeoPoint location) {
      this.gestureHandler.onSessionChange(kind);
      this.getScreenPoints(location);
   }

   /**
    * Recenters with zoom 0 and the current GpsState value as the rotation argument.
    */
   public int[] getScreenPoints(GeoPoint location) {
      return this.moveTo(location, 0, GpsState.getValue());
   }

   /**
    * Also true in free mode, when neither flag 2 nor flag 64 is set, which makes moveTo jump to
    * the location instead of animating.
    */
   final boolean isPaused() {
      return this.paused || !MapScreen.positionItem.hasFlag(2) && !MapScreen.positionItem.hasFlag(64);
   }

   /**
    * Stores the zoom and rotation arguments even when the location is then rejected. Returns the
    * model pixel coordinates, or null when there is no model, the location is missing or invalid,
    * or an exception occurs. Map layers are touched only once the view is started; the pixel
    * result is computed either way.
    */
   public int[] moveTo(GeoPoint location, int zoomLevel, int rotationAngle) {
      boolean showHeading = true;
      this.zoomLevel = zoomLevel;
      this.rotationAngle = rotationAngle;

      try {
         if(this.mapModel != null && location != null && location.isValid()) {
            // The first accepted location also becomes lastLocation; setTrack updates it later.
            if(this.lastLocation == null) {
               this.lastLocation = location;
            }

            this.currentLocation = location;
            int[] pixels = this.mapModel.toPixel(location);
            if(this.isStarted()) {
               this.pathDirty = false;
               boolean followFlag = MapScreen.positionItem.hasFlag(2);
               boolean rotateFlag = MapScreen.positionItem.hasFlag(64);
               // In free mode north locking is released and the arrow heading is reset to 0.
               if(!followFlag && !rotateFlag) {
                  this.mapController.setNorthLocked(false);
                  this.zoomController.setTargetHeading(0.0F);
                  this.zoomController.setLayers(true, false);
               } else {
                  // Follow-only mode keeps the map angle at 0. Rotate mode uses the zoomLevel
                  // argument as the target angle, which is how onPosition passes its computed
                  // heading.
                  int followOnly = followFlag && !rotateFlag ? 1 : 0;
                  this.mapController.setNorthLocked(true);
                  int angle = followOnly == 1 ? 0 : zoomLevel;
                  this.mapController.setTargetAngle(angle);
                  this.zoomController.setTargetHeading(rotationAngle);
                  boolean gpsIdle;
                  // While GPS is active but in state 0, the second display flag is forced off and
                  // the third turned on.
                  if(GpsState.active && GpsState.state == 0) {
                     gpsIdle = true;
                  } else {
                     gpsIdle = false;
                  }

                  this.zoomController.setDisplayFlags(true, gpsIdle ? false : showHeading, gpsIdle, true);
               }

               org.oscim.vbkj.vxvy position = this.map.ch5e();
               // A value at or below 1 is replaced with 5000 before the move, and the screen zoom
               // is set back to 1.
               if(position.ilgi() <= 1.0D) {
                  position.ges8(5000.0D);
                  this.mapScreen.setZoom(1.0F);
               }

               // The direct jump is skipped while recentered is set, so a manual pan survives
               // until following is turned on again.
               if(this.isPaused()) {
                  if(!this.recentered) {
                     position.ges8(location.getLatitude(), location.getLongitude());
                     this.map.ges8(position);
                     this.map.ges8(true);
                     this.mapScreen.setZoom(1.0F);
                  }
               } else {
                  // Animate the map center towards the new location in four steps
                  double[] start = new double[]{position.ghm7(), position.y82u()};
                  // Each step is a quarter of the distance. For example, moving from latitude 48.0
                  // to 48.4 gives a step of 0.1, and the runnable advances by that amount per
                  // step.
                  double stepLatitude = (location.getLatitude() - start[0]) / 4.0D;
                  double stepLongitude = (location.getLongitude() - start[1]) / 4.0D;
                  TaskExecutor.execute(new CenterMoveRunnable(this, start, stepLatitude, stepLongitude), 124);
               }
            }

            // The pixel result is cached even when the map was not started, so screenX and screenY
            // follow every accepted location.
            this.screenX = pixels[0];
            this.screenY = pixels[1];
            return pixels;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   @Override
   public void attach(TrackPoint point, boolean flag) {
   }

   /**
    * Captures scale, awake state, GPS mode and map centre so that applyItem can restore them
    * through load.
    */
   @Override
   public MapItem getHandler() {
      MapItem item = new MapItem();
      item.scale = toMapScale(this.map.ch5e().ghm7, true);
      item.awake = this.gestureHandler.isAwake();
      item.gpsMode = GpsState.getMode();
      item.tile = this.getCenter();
      return item;
   }

   /**
    * A null item is ignored. Without a tile only the scale, awake state and GPS mode are restored.
    */
   private void applyItem(MapItem item) {
      if(item != null) {
         org.oscim.vbkj.vxvy position = this.map.ch5e();
         position.ges8(toMapScale(item.scale, false));
         if(item.tile != null) {
            position.ges8(item.tile.getLatitude(), item.tile.getLongitude());
         }

         this.gestureHandler.setTemporary(item.awake);
         GpsState.setMode(item.gpsMode);
         this.map.ges8(position);
         this.map.ges8(true);
      }

   }

   // Converts between the map scale and the stored scale value; toStored selects the direction
   static double toMapScale(double value, boolean toStored) {
      // With toStored the result is 1/(k·value) minus the second constant, and otherwise
      // 1/(k·value + c), where k is the first constant and c the second. A value of 0 in the
      // toStored direction gives positive infinity under double arithmetic.
      return toStored ? 1.0D / value / 2.6661926768574475E-5D - -1.2442232492004476E-7D
            : 1.0D / (2.6661926768574475E-5D * value + -1.2442232492004476E-7D);
   }

   @Override
   public int getCount() {
      return 1;
   }

   @Override
   public int getTotal() {
      return 1;
   }

   @Override
   public Track getCurrentItem() {
      return this.pathLayer;
   }

   @Override
   public boolean isLoaded() {
      return false;
   }

   @Override
   public boolean isClosed() {
      return this.isStarted();
   }

   /**
    * Restores the item's state first. The displayed map is then set to the default world map,
    * whatever was requested.
    */
   @Override
   public boolean load(MapDescriptor requested, MapItem item) {
      this.applyItem(item);
      GeoPoint location;
      if(item != null) {
         location = item.tile;
      } else {
         location = null;
      }

      // The world map is looked up by its catalog name only once per instance.
      if(this.defaultMap == null) {
         this.defaultMap = MapCatalog.findMapOrNull("Vektorkarte World");
      }

      // The requested atlas is used only to decide where to start: the item's tile if it lies
      // inside that atlas, otherwise the atlas centre, otherwise no location.
      MapDescriptor2 requestedAtlas = requested.getAtlas();
      this.activeMap = this.defaultMap;
      MapDescriptor2 atlas = this.activeMap.getAtlas();
      Layer.descriptor = atlas;
      this.renderedMap = this.activeMap;
      this.currentLocation = null;
      if(location != null && requestedAtlas.containsPoint(location)) {
         this.currentLocation = location;
      } else {
         GeoPoint center = requestedAtlas.getCenter();
         if(center != null) {
            this.currentLocation = center;
         }
      }

      if(this.mapModel != atlas) {
         this.mapModel = atlas;
      }

      // Loading goes on in the background; the method reports success as soon as the task is
      // queued.
      TaskExecutor.execute(new LoadTask(this));
      return true;
   }

   @Override
   public MapDescriptor2 getMap() {
      return this.mapModel;
   }

   @Override
   public MapDescriptor getFirstPage() {
      return this.renderedMap;
   }

   @Override
   public MapDescriptor getDescriptor() {
      return this.activeMap;
   }

   /**
    * Unregisters sensors, drops the idle timer, hands the input view back to the screen, stops the
    * refresh timer and clears started. The layers are kept, so a later initLayers reuses them.
    */
   @Override
   public void tick() {
      this.setActive(false);
      if(this.idleTimer != null) {
         this.idleTimer.cancel();
         this.idleTimer = null;
      }

      if(this.inputHandler != null) {
         this.clearPath();
         this.screen.addObject(this.inputHandler);
      }

      this.setTimerRunning(false);
      this.update();
      this.started = false;
   }

   /**
    * Does nothing before setViewSize has fetched the sensor helper.
    */
   @Override
   public void setActive(boolean enabled) {
      if(enabled) {
         if(this.lifecycleRegistry != null) {
            this.lifecycleRegistry.register(this);
         }
      } else if(this.lifecycleRegistry != null) {
         this.lifecycleRegistry.unregister(this);
      }

   }

   /**
    * Halves the position's ghm7 value and applies it; redraw doubles it, so one call of each
    * restores the previous value.
    */
   @Override
   public void waitForReady() {
      org.oscim.vbkj.vxvy position = this.map.ch5e();
      position.ges8(position.ghm7 * 0.5D);
      this.map.ges8(position);
   }

   @Override
   public void redraw() {
      org.oscim.vbkj.vxvy position = this.map.ch5e();
      position.ges8(2.0D * position.ghm7);
      this.map.ges8(position);
   }

   @Override
   public int countItems() {
      return 1;
   }

   @Override
   public boolean isTrue() {
      return !this.isStarted();
   }

   /** SimpleMapOptions: the screen counts as on while the view is shown and not paused. */
   boolean canRefresh() {
      return this.visible && !this.paused;
   }

   /** SimpleMapOptions: coming back on after a sleep, the view is drawn again. */
   void onPowerStateChanged(boolean wasOn, boolean on) {
      if(!wasOn && on) {
         this.repaint();
      }
   }

   @Override
   public void refresh() {
   }

   @Override
   public void setLevel(int level) {
   }

   @Override
   public void add(Track track) {
   }

   /**
    * On an unstarted view only the first point is taken as the location. A started view also draws
    * the track as the route and recenters on it. For any non-null track, lastLocation is updated
    * to the resulting location.
    */
   @Override
   public void setTrack(Track track) {
      if(track != null) {
         if(!this.isStarted()) {
            try {
               this.currentLocation = track.getPoint(0);
            } catch (Exception e) {
               // keep the previous location when the track has no points
            }
         } else {
            try {
               if(this.currentLocation == null) {
                  this.currentLocation = track.getPoint(0);
               }

               this.updatePath(track);
               if(this.currentLocation != null) {
                  this.getScreenPoints(this.currentLocation);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         this.lastLocation = this.currentLocation;
      } else {
         // A null track clears the drawn route when started and forgets it, so a later updatePath
         // with any track redraws.
         if(this.isStarted()) {
            this.routeLayer.ilgi();
            this.map.ges8(true);
         }

         this.pathLayer = null;
      }

   }

   public boolean isStarted() {
      return this.started;
   }

   /**
    * The track stored here is drawn as the overlay by onPosition while no route is drawn, and it
    * is given the current model when one exists.
    */
   @Override
   public void setCurrentItem(Track track) {
      this.pathSource = track;
      if(this.mapModel != null && track != null) {
         track.setMapModel(this.mapModel);
      }

   }

   /**
    * Redraws only when the view is started and the track differs from the last drawn one or the
    * route layer is empty, so repeated calls with the same track cost nothing.
    */
   protected void updatePath(Track track) {
      if(this.isStarted() && track != null && (track != this.pathLayer || this.routeLayer.ghm7().isEmpty())) {
         track.setAutoSimplify(false);
         track.setMapModel(this.mapModel);
         ObjectList points = track.getPoints();
         int count = points.getSize();
         // The route is rebuilt from scratch, adding one map point per track point in the order
         // they come.
         this.routeLayer.ilgi();

         for(int i = 0; i < count; ++i) {
            TrackPoint point = (TrackPoint)points.get(i);
            org.oscim.vbkj.uzv geoPoint = new org.oscim.vbkj.uzv(point.getLatitude(), point.getLongitude());
            this.routeLayer.ges8(geoPoint);
         }

         this.pathLayer = track;
         // Clearing the overlay here means the route takes its place; onPosition stops redrawing
         // the overlay once pathLayer is set.
         this.trackOverlay.ilgi();
      }

   }

   /**
    * Does nothing before initLayers has produced the map. Otherwise it pauses, stops the refresh
    * timer and hides the view on the UI thread.
    */
   @Override
   public void clearSelection() {
      if(this.map != null) {
         this.paused = true;
         this.setTimerRunning(false);
         this.clearPath();
         ((MIDlet)MIDlet.ges8).runOnUiThread(new HideViewTask(this));
         this.update();
      }

   }

   /**
    * Only the first call while running has any effect; later calls while paused are ignored.
    */
   @Override
   public void dismiss() {
      if(!this.paused) {
         this.setTimerRunning(false);
         this.clearClip();
         this.paused = true;
      }

   }

   @Override
   public MapType getContext() {
      return MapType.MAP_TYPE_VECTOR;
   }

   /**
    * Counterpart of clearSelection: shows the view on the UI thread, ensures an idle timer exists,
    * restarts the refresh timer and unpauses.
    */
   @Override
   public void reset() {
      if(this.map != null) {
         ((MIDlet)MIDlet.ges8).runOnUiThread(new ViewShowRunnable(this));
         this.refreshTimers();
         this.setTimerRunning(true);
         this.paused = false;
      }

   }

   /**
    * Each start creates a new Timer whose first refresh runs after one second and then every
    * second.
    */
   private void setTimerRunning(boolean running) {
      if(running) {
         this.refreshTimer = new Timer();
         this.refreshTimer.scheduleAtFixedRate(new ViewRefreshTask(this), 1000L, 1000L);
      } else if(this.refreshTimer != null) {
         this.refreshTimer.cancel();
      }

   }

   @Override
   public int getPriority() {
      return 0;
   }

   /**
    * Handles a position only on a started view and with a provider. It updates the location when
    * the fix lies on the visible map, lets the gesture handler see the state, and acts on states 1
    * and 4. The state is stored at the end, including when the switch breaks early.
    */
   @Override
   public void onPosition(LocationProvider provider, GpsFix fix) {
      if(provider != null && this.isStarted()) {
         provider.onReset();
         int state = provider.getState();
         GeoPoint location;
         if(fix != null) {
            location = fix.getLocation();
         } else {
            location = null;
         }

         int[] pixels;
         // A null result means the fix is not on the visible map; the location is then not taken
         // over and moving becomes false.
         if(this.mapModel != null && location != null) {
            pixels = this.mapModel.toXyPointIfVisible(location);
         } else {
            pixels = null;
         }

         boolean insideMap;
         if(pixels != null) {
            insideMap = true;
         } else {
            insideMap = false;
         }

         if(insideMap) {
            this.currentLocation = location;
         }

         this.gestureHandler.setState(state, insideMap, fix);
         boolean followFlag = MapScreen.positionItem.hasFlag(2);
         boolean rotateFlag = MapScreen.positionItem.hasFlag(64);
         switch(state) {
         case 1:
         case 4:
            if(this.currentLocation != null && fix != null) {
               this.moving = insideMap;
               boolean showing = this.mapScreen.isShowing();
               // When the status equals 131072 and the previous state was 1, the break leaves the
               // switch, so no recenter, overlay or square is drawn for that fix.
               boolean specialStatus = fix.getStatus() == 131072;
               if(this.moving && showing) {
                  String[] labels = this.mapScreen.getLabels(1);
                  if(specialStatus) {
                     if(this.previousCommand == 1) {
                        break;
                     }

                     this.mapScreen.showText(Messages.fixStatusNotice, 1);
                  } else if(labels != null && labels[0] == Messages.fixStatusNotice) {
                     this.mapScreen.showText(null, 1);
                  }
               }

               boolean wasMoving = this.moving;
               if(pixels != null && this.gestureHandler.isAwake()) {
                  // The computed value is fed back as lastZoom and goes to moveTo as its zoom
                  // argument only when GpsState.mode is non-zero.
                  int heading = GpsState.computeValue(15, this.lastZoom, -1);
                  int value = GpsState.getValue();
                  this.lastZoom = heading;
                  if(GpsState.mode != 0) {
                     this.moveTo(this.currentLocation, heading, value);
                  } else {
                     this.moveTo(this.currentLocation, 0, value);
                  }

                  // An awake handler in free mode switches to follow mode. The flags were read
                  // before this, so the rest of this fix is still handled as free mode.
                  if(!followFlag && !rotateFlag) {
                     MapScreen.positionItem.addFlag(2);
                  }
               }

               // While no route is drawn, the stored track is drawn again as the overlay on every
               // such fix.
               if(this.pathSource != null && this.pathLayer == null) {
                  ObjectList points = this.pathSource.getPoints();
                  int count = points.getSize();
                  this.pathDirty = true;
                  this.trackOverlay.ilgi();

                  for(int i = 0; i < count; ++i) {
                     TrackPoint point = (TrackPoint)points.get(i);
                     org.oscim.vbkj.uzv geoPoint = new org.oscim.vbkj.uzv(point.getLatitude(), point.getLongitude());
                     this.trackOverlay.ges8(geoPoint);
                  }
               }

               // The square from the previous fix is removed first, which makes it blink when only
               // every second fix adds it again.
               this.selectionLayer.ilgi();
               if(!followFlag && !rotateFlag) {
                  // Blinking square around the current position
                  this.blinkCount = (this.blinkCount + 1) % 2;
                  if(this.blinkCount > 0) {
                     org.oscim.vbkj.vxvy position = this.map.ch5e();
                     GeoPoint squareCenter = location != null ? location : this.currentLocation;
                     double latitude = squareCenter.getLatitude();
                     double longitude = squareCenter.getLongitude();
                     // The half size is 5 divided by the position's value. At latitude 60 the
                     // cosine is 0.5, so the latitude offset is half the longitude half size; the
                     // fifth point repeats the first to close the outline.
                     double halfSize = 5.0D / position.ges8();
                     double latitudeOffset = Math.cos(3.141592653589793D * latitude / 180.0D) * halfSize;
                     org.oscim.vbkj.uzv corner1 = new org.oscim.vbkj.uzv(latitude - latitudeOffset, longitude - halfSize);
                     this.selectionLayer.ges8(corner1);
                     org.oscim.vbkj.uzv corner2 = new org.oscim.vbkj.uzv(latitude - latitudeOffset, longitude + halfSize);
                     this.selectionLayer.ges8(corner2);
                     org.oscim.vbkj.uzv corner3 = new org.oscim.vbkj.uzv(latitude + latitudeOffset, longitude + halfSize);
                     this.selectionLayer.ges8(corner3);
                     org.oscim.vbkj.uzv corner4 = new org.oscim.vbkj.uzv(latitude + latitudeOffset, longitude - halfSize);
                     this.selectionLayer.ges8(corner4);
                     org.oscim.vbkj.uzv closing = new org.oscim.vbkj.uzv(latitude - latitudeOffset, longitude - halfSize);
                     this.selectionLayer.ges8(closing);
                  }

                  this.map.ges8(true);
               }
            }
            break;
         case 2:
            this.moving = false;
            break;
         case 3:
            this.moving = false;
            break;
         default:
            break;
         }

         this.previousCommand = state;
      }

   }

   /**
    * isClosed mirrors isStarted, so a refresh is queued only while the view is started.
    */
   public void repaintLater() {
      if(this.isClosed()) {
         TaskExecutor.execute(new MapRefreshTask2(this));
      }

   }

   @Override
   public void reset2() {
   }

   /**
    * Pointer down. It resets dragging so the coming release can count as a tap, and forwards the
    * press only while active. It returns true either way, so the press counts as handled.
    */
   @Override
   public boolean isPixelInside(int x, int y) {
      this.dragging = false;
      if(this.isStarted() && !this.paused) {
         this.inputHandler.onPointerDown(x, y);
         this.gestureHandler.onInput(x, y);
      }

      return true;
   }

   /**
    * Pointer up. When active, the item at the map centre is shown.
    */
   @Override
   public boolean isVisibleAt(int x, int y) {
      if(this.isStarted() && !this.paused) {
         this.mapScreen.showItem(this.getCenter());
         // Releases within 40 of the pointer-down position in screen.touchX and touchY are not
         // handled here.
         if(!RouteGeometry.isNear(this.screen.touchX, this.screen.touchY, x, y, 40)) {
            // An awake handler with no gesture turns following off and records the GPS mode;
            // otherwise the release goes to the input view.
            if(this.gestureHandler.isAwake() && !this.dragging) {
               this.savedMode = GpsState.mode;
               this.setVisible(false);
               this.recentered = true;
               this.mapController.setNorthLocked(false);
               this.zoomController.setLayers(true, false);
            } else {
               this.recentered = false;
               this.inputHandler.onPointerUp(x, y);
            }
         }
      }

      return true;
   }

   /**
    * Moves are forwarded only while the gesture handler is not awake.
    */
   @Override
   public boolean setClipOrigin(int x, int y) {
      if(this.isStarted() && !this.paused && !this.gestureHandler.isAwake()) {
         this.inputHandler.onPointerMove(x, y);
      }

      return true;
   }

   /**
    * Two-pointer down, move and up are forwarded only while active and set dragging. They return
    * false otherwise, so the caller can handle them.
    */
   @Override
   public boolean isRectInside(int x1, int y1, int x2, int y2) {
      boolean handled = true;
      if(this.isStarted() && !this.paused) {
         this.inputHandler.onGestureDown(x1, y1, x2, y2);
         this.dragging = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public boolean setClip(int x1, int y1, int x2, int y2) {
      boolean handled = true;
      if(this.isStarted() && !this.paused) {
         this.inputHandler.onGestureMove(x1, y1, x2, y2);
         this.dragging = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public boolean isRectVisible(int x1, int y1, int x2, int y2) {
      boolean handled = true;
      if(this.isStarted() && !this.paused) {
         this.inputHandler.onGestureUp(x1, y1, x2, y2);
         this.dragging = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Adds the screen rotation in quarter turns and wraps once each way. For example, 300 with
    * rotation 1 gives 390, which becomes 30, and -10 with rotation 0 becomes 350; sums from -360
    * to 719 end in 0 to 359.
    */
   @Override
   public void onValue(float value) {
      int angle = (int)value + Orientation.getRotation() * 90;
      if(angle >= 360) {
         angle -= 360;
      }

      if(angle < 0) {
         angle += 360;
      }

      // Only rotate-only mode (flag 64 without 2) turns the map with this value.
      if(this.isStarted() && !this.paused) {
         boolean followFlag = MapScreen.positionItem.hasFlag(2);
         boolean rotateFlag = MapScreen.positionItem.hasFlag(64);
         if(!followFlag && rotateFlag) {
            this.mapController.setTargetAngle(angle);
            this.zoomController.setLayers(true, false);
         }
      }

   }

   @Override
   public void onOrientationChanged(float x, float y, float z) {
   }

   /**
    * Draws nothing once started. Before that it draws the logo at the centre and a label below it.
    */
   @Override
   public void paintContent(javax.microedition.widget.Graphics graphics) {
      if(!this.isStarted()) {
         int centerX = this.getWidth() / 2;
         int centerY = this.getHeight() / 2;
         int textTop = centerY + 16;
         javax.microedition.widget.uywz previousFont = graphics.y82u();
         javax.microedition.widget.Image logo = IconLoader.loadIconForced("l_logo.png");
         graphics.ges8(logo, centerX, centerY, 3);
         // The label sits 16 pixels below the logo's bottom edge. For a 400-pixel-high view and a
         // 64-pixel logo: 200 + 32 + 16 = 248.
         int labelY = centerY + logo.getHeight() / 2 + 16;
         graphics.ges8(AppController.fontRegularStrike);
         graphics.ges8(25802);
         graphics.ges8("3D", centerX, labelY, 17);
         graphics.ges8(previousFont);
      }

   }

   @Override
   public boolean isPrepared() {
      return this.started;
   }

   @Override
   public String toString() {
      return "#MapVtm";
   }

   @Override
   public boolean isEmpty() {
      return false;
   }

   @Override
   public int getIndex() {
      return 0;
   }

   @Override
   public void scrollBy(int x, int y) {
      this.gestureHandler.onInput(x, y);
   }

   @Override
   public boolean isReady2() {
      return false;
   }

   @Override
   public OverlayProvider getListener() {
      return null;
   }

   @Override
   public void setSaved(boolean saved) {
   }

   /**
    * Does nothing unless the view is started and not paused. Going to sleep while not awake drops
    * both position flags and heading-up, hides the screen and unlocks north.
    */
   private void applySleepState(boolean sleeping, boolean awake) {
      if(this.isStarted() && !this.paused) {
         if(sleeping && !awake) {
            MapScreen.positionItem.removeFlag(2);
            MapScreen.positionItem.removeFlag(64);
            GpsState.setHeadingUp(false);
            this.mapScreen.setVisible(false);
            this.mapScreen.update();
            if(this.savedMode == 0) {
               this.mapController.resetRotation();
               this.zoomController.setTargetHeading(0.0F);
            }

            this.mapController.setNorthLocked(false);
            this.zoomController.setLayers(true, false);
         }

         // When not sleeping, the screen's visibility follows awake. An awake handler locks north
         // and restores a mode: saved mode 1 becomes rotate mode, free mode becomes follow, and
         // rotate-only turns heading-up on.
         if(!sleeping) {
            this.mapScreen.setVisible(awake);
            if(awake) {
               boolean followFlag = MapScreen.positionItem.hasFlag(2);
               boolean rotateFlag = MapScreen.positionItem.hasFlag(64);
               this.mapController.setNorthLocked(true);
               this.zoomController.setLayers(true, false);
               if(this.savedMode == 1) {
                  GpsState.setHeadingUp(true);
                  GpsState.mode = this.savedMode;
                  this.savedMode = 0;
                  MapScreen.positionItem.removeFlag(2);
                  MapScreen.positionItem.addFlag(64);
                  this.zoomController.setLayers(true, true);
               } else if(!followFlag && !rotateFlag) {
                  MapScreen.positionItem.addFlag(2);
                  this.zoomController.setLayers(true, true);
               } else if(!followFlag && rotateFlag) {
                  GpsState.setHeadingUp(true);
                  this.zoomController.setLayers(true, true);
               }

               LocationProvider.reportCurrent();
               this.mapScreen.update();
            }

            // Marks a gesture as in progress, so the next release is passed to the input view
            // instead of turning following off.
            this.dragging = true;
         }
      }

   }

   private SleepController createGestureHandler() {
      return new SimpleMapOptions(this);
   }

   /**
    * Returns null before initLayers or when either converted coordinate is NaN. Coordinates are
    * truncated to int.
    */
   @Override
   public int[] toPixel(GeoPoint location) {
      int[] pixels = null;
      if(this.mapController != null) {
         org.oscim.vbkj.uzv geoPoint = new org.oscim.vbkj.uzv(location.getLatitude(), location.getLongitude());
         org.oscim.vbkj.a4mt point = new org.oscim.vbkj.a4mt();
         this.mapController.toGeo(geoPoint, point);
         if(!Double.isNaN(point.ges8) && !Double.isNaN(point.ilgi)) {
            pixels = new int[]{(int)point.ges8, (int)point.ilgi};
         }
      }

      return pixels;
   }

   /**
    * The altitude is set to 0.
    */
   @Override
   public GeoPoint toCoordinate2(int x, int y) {
      org.oscim.vbkj.uzv geoPoint = this.mapController.fromScreen(x, y);
      return new GeoPoint(geoPoint.ges8(), geoPoint.ilgi(), 0.0F);
   }

   @Override
   public int getZoom() {
      return 1;
   }

   @Override
   public Object getView() {
      return this;
   }
   /** Timer of the idle refresh that clearClip schedules; made again after tick dropped it. */
   private void refreshTimers() {
      if(this.idleTimer == null) {
         this.idleTimer = new Timer();
      }
   }

   /** The first start builds the map when it is not started yet, as flushGraphics does. */
   @Override
   public void initialize() {
      if(!this.started) {
         this.startMap();
      }
   }

   @Override
   public boolean isActive() {
      return this.started && !this.paused;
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
   public GeoPoint getLastLocation() {
      return this.lastLocation;
   }

   /**
    * Top-left corner first, then bottom-right.
    */
   @Override
   public GeoPoint[] getBounds() {
      return new GeoPoint[]{this.toCoordinate2(0, 0), this.toCoordinate2(this.getWidth(), this.getHeight())};
   }

   @Override
   public int getZoomLevel() {
      return this.zoomLevel;
   }

   public void setZoom(int zoom) {
      this.mapScreen.setZoom((float)zoom);
   }

   /** One zoom step out, as waitForReady. */
   @Override
   public void zoomToMin() {
      this.waitForReady();
   }

   /**
    * Centers on the track's first point only; the rest of the track does not affect the view.
    */
   @Override
   public void zoomTo(Track track) {
      if(track != null && track.getTotalCount() > 0) {
         this.getScreenPoints(track.getPoint(0));
      }
   }

   @Override
   public boolean isZooming() {
      return false;
   }

   /** The press goes to the map as the draw surface's press, isPixelInside. */
   @Override
   public void pointerPressed(int x, int y) {
      this.isPixelInside(x, y);
   }

   /** The vector map is drawn under the menu bar; the inset is not used. */
   @Override
   public void setBottomInset(int inset) {
   }

   /** The vector map loads no tiles through the download queue. */
   @Override
   public void clearQueue(boolean all) {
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
      return this.pathSource;
   }

   /**
    * Centers on the point only when show is true.
    */
   @Override
   public void setDestinationPoint(TrackPoint point, boolean show) {
      if(show && point != null) {
         this.getScreenPoints(point);
      }
   }
}
