/*
 * Draws a tiled map layer and turns drags and direction keys into pans. A TileMap supplies the
 * tiles for the current origin and offset, and paint draws them turned to the Orientation heading,
 * then adds a cursor arrow, an optional end line and a pointer toward a target. Drags and keys are
 * mapped by heading into a new origin, which goes through canMove to panTo. moveBy stores the
 * offsets and calls run, which either posts the view to the display first or calls doMove to fetch
 * tiles and shift the base layer. The updating flag stops moves from overlapping, and the static
 * loadingLock keeps doMove's tile fetch and paint apart.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import onyx.ui.view.Effect;
import fendelor.app.util.LoadingLock;
import fendelor.app.util.Logger;
import onyx.util.ArrayOps;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TransformMatrix;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.TrialTimer;
import fendelor.coord.GeoPoint;
import fendelor.coord.Orientation;
import fendelor.kce.filter.PositionSpeedEstimator;
import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.ui.AppController;
import fendelor.ui.Component;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.PaletteCanvas;

public class MapView2 extends Layer implements Runnable, UpdateListener,
		ReportWriter {

	/**
	 * Mode codes passed to setMode by run, redraw, refresh and flushPendingPaint.
	 */
	public static final int MODE_PAINT = 1;
	private static final int MODE_MOVE = 2;
	private static final int MODE_MOVED = 3;
	private static final int MODE_PENDING = 4;

	private int swapAx2 = 1;

	/**
	 * Set by moveBy before it calls run and cleared when doMove finishes, when run fails and in
	 * resize; while it is true, moveBy returns false, handleKey returns -1 and a thresholded drag
	 * is refused.
	 */
	private boolean updating;
	/**
	 * Mirrors the boolean property "map next" through write and gates the pending-step handling in
	 * run and flushPendingPaint.
	 */
	private boolean nextEnabled;
	/**
	 * True only while doMove holds the loading lock and fetches tiles; applyDrag refuses
	 * thresholded drags meanwhile and nextPanSpeed does not advance its timer.
	 */
	private boolean painting;
	/**
	 * When set, paint draws nothing and returns false until every entry of tileList has an image,
	 * then clears the flag.
	 */
	public boolean needsTileCheck;
	/**
	 * Requested pan offset in pixels; doMove keeps each axis only while offset plus view size
	 * stays below the TileMap size.
	 */
	public int offsetX;
	public int offsetY;
	/**
	 * Set by run's first pass when a pan is allowed; the next pass takes the doMove branch and
	 * clears it, and doMove takes the loading lock only while it is set.
	 */
	private boolean panning;
	/**
	 * Target map pixel from setTarget; paint draws the pointer only when both coordinates are
	 * positive.
	 */
	private int targetY;
	private int targetX;
	/**
	 * Marks a step that run could not flush; flushPendingPaint consumes it.
	 */
	private boolean pendingNext;
	private boolean enabled = true;

	/**
	 * Static, so one lock is shared by every instance; doMove acquires it with the view as owner,
	 * and paint tries it with the Graphics as owner.
	 */
	private static final LoadingLock loadingLock = new LoadingLock();
	/**
	 * When true, drawPointerTo draws a straight line to the target instead of the arrow with a
	 * label.
	 */
	private boolean useTarget;
	/**
	 * Makes drawPointerTo draw even when the target is inside the view.
	 */
	private boolean forceDraw;
	/**
	 * lastPanTime and panStep hold the state that nextPanSpeed uses to speed up repeated key pans.
	 */
	private long lastPanTime;
	private int panStep;
	/**
	 * Set once handleKey accepts a direction key; paint then draws the cursor arrow with
	 * lastDirection instead of direction 0.
	 */
	public boolean keyActive;
	private int lastDirection;
	/**
	 * Tiles returned by getTilesAt for the current position; the array is passed back in as a
	 * buffer on the next fetch, and readers copy the reference to a local before use.
	 */
	private Tile[] tileList;
	/**
	 * Scratch pair reused by drawPointerTo for each point before applyOffset.
	 */
	private int[] screenPos = new int[2];

	/**
	 * Scratch point that transformPoint fills and returns; callers must read it before the next
	 * call.
	 */
	private float[] tmpPoint = new float[2];
	
	/**
	 * Quarter-turn rotations about the view centre, used by transformPoint for headings 5, 3 and
	 * 6.
	 */
	private TransformMatrix rotate90;
	private TransformMatrix rotate180;
	private TransformMatrix rotate270;

	
	public MapProjection projection;
	/**
	 * Painted in place of the map when there are no tiles.
	 */
	private Component secondaryMap;
	private TileMap mapCanvas;

	public MapView2(MessageListener displayable, MapDescriptor2 descriptor, Component secondaryMap) {
		super(displayable, descriptor);
		rotate90 = new TransformMatrix();
		// These matrices use the current view size; resize rebuilds them.
		rotate90.setRotateAbout((float) Math.toRadians(90), viewWidth / 2, viewHeight / 2);
		rotate180 = new TransformMatrix();
		rotate180.setRotateAbout((float) Math.toRadians(180), viewWidth / 2, viewHeight / 2);
		rotate270 = new TransformMatrix();
		rotate270.setRotateAbout((float) Math.toRadians(270), viewWidth / 2, viewHeight / 2);

		// The descriptor is assigned through the class, so every instance sees the new one.
		MapView2.descriptor = descriptor;
		projection = MapView2.descriptor.getConfig();
		
		int width = viewWidth;
		int height = viewHeight;
		
		// The property must be registered before write reads it, so that nextEnabled starts from
		// its stored value ("false" by default).
		PropertyManager.getInstance().registerProperty(
				"map next",
				"false",
				new ResourceFilter(16, 2, 2, Messages.mapNextTitle,
						Messages.mapNextHelp, ResourceFilter.NO_POLICY, this));

		write("map next");
		
		this.secondaryMap = secondaryMap;
		int realWidth;
		int realHeight;
		// With equal scales the canvas is a square whose side is the longer view side, for example
		// 800x800 for a 480x800 view, so its content still fills the view after a quarter turn;
		// swapAxes records this.
		if (projection.scaleX == projection.scaleY) {
			if (height > width) {
				realWidth = height;
				realHeight = height;
			} else {
				realWidth = width;
				realHeight = width;
			}
			swapAxes = true;
		} else {
			swapAxes = false;
			realWidth = width;
			realHeight = height;
		}
		Orientation.init(0);
		// Pushpin mode needs a non-zero shift on either axis, and the map is split only in that
		// mode and when "map blocking" is off.
		boolean pushpin = projection.shiftX != 0 || projection.shiftY != 0;
		
		boolean splitMap = !PropertyManager.getInstance().getBoolean("map blocking") && pushpin;
		
		mapCanvas = new TileMap(realWidth, realHeight, pushpin,splitMap, descriptor);
		mapCanvas.setCallback(this);
		
		// A non-zero grid size means the tiles come already placed, so paint skips Tile.layout and
		// draws each tile at its own x and y.
		rotated = mapCanvas.gridSize != 0;
		// Starts at full view size; renderTiles replaces it when it needs a different size.
		cachedBitmap = PaletteCanvas.createImage(
				this.viewWidth, this.viewHeight, false);
	}

	@Override
	public void onUpdate() {
		// Releases the tile map's resources; finalize calls this as well.
		mapCanvas.dispose();
	}

	@Override
	public void finalize() {
		super.finalize();
		onUpdate();
		if (cachedBitmap != null) {
			if (cachedBitmap.ges8 != null
					&& !cachedBitmap.ges8.isRecycled()) {
				cachedBitmap.ch5e();
			}
		}
		cachedBitmap = null;
		rowCache = null;
		lineBuffer = null;
	}

	public synchronized void setDescriptor(MapDescriptor2 descriptor,
			int rotation, GeoPoint logo) {
		redrawNeeded = false;
		reset();
		MapView2.descriptor = descriptor;
		projection = MapView2.descriptor.getConfig();
		// The map is at least as large as the view on each axis, so a descriptor 300 pixels tall
		// in an 800-pixel view gives a map height of 800.
		this.mapHeight = (descriptor.mapHeight < viewHeight ? viewHeight
				: descriptor.mapHeight);
		this.mapWidth = (descriptor.mapWidth < viewWidth ? viewWidth
				: descriptor.mapWidth);

		if (projection.scaleX == projection.scaleY) {
			if (viewHeight > viewWidth) {
				mapCanvas.extentX = viewHeight;
				mapCanvas.extentY = viewHeight;
			} else {
				mapCanvas.extentX = viewWidth;
				mapCanvas.extentY = viewWidth;
			}
			swapAxes = true;
		} else {
			mapCanvas.extentX = viewWidth;
			mapCanvas.extentY = viewHeight;
			swapAxes = false;
		}
		// Unlike the constructor, which starts at 0, the heading comes from the caller.
		Orientation.init(rotation);
		boolean pushpin = projection.shiftX != 0 || projection.shiftY != 0;
		boolean splitMap = !PropertyManager.getInstance().getBoolean("map blocking") && pushpin;
		// The existing TileMap is reused with the new source instead of being created again.
		mapCanvas.setSource(pushpin,splitMap, descriptor);
		mapCanvas.setCallback(this);
		rotated = mapCanvas.gridSize != 0;
		// The logo position is scaled by the pixel factors and the base layer is shifted by its
		// distance from the cursor, which brings the logo under the cursor.
		if (logo != null) {
			int[] pos = MapView2.descriptor.toPixel(logo);
			int x = (int) (pos[0] * projection.pixelFactorX);
			int y = (int) (pos[1] * projection.pixelFactorY);
			super.moveBy(x - cursorX, y - cursorY);	
		} 
	}

	@Override
	public synchronized void resize(int width, int height) {
		if (descriptor == null || (viewWidth == width && viewHeight == height)) {
			return;
		}
		projection = descriptor.getConfig();
		// The old position is read before setSize so the view can be panned back to it
		// afterwards.
		int lastOriginX = this.getOriginY();
		int lastOriginY = this.getMapHeight();
		
		setSize(width, height);
		// The rotation matrices turn about the view centre, so they are rebuilt for the new size.
		rotate90.setRotateAbout((float) Math.toRadians(90), viewWidth / 2, viewHeight / 2);
		rotate180.setRotateAbout((float) Math.toRadians(180), viewWidth / 2, viewHeight / 2);
		rotate270.setRotateAbout((float) Math.toRadians(270), viewWidth / 2, viewHeight / 2);

		if (projection.scaleX == projection.scaleY) {
			int realWidth;
			int realHeight;
			if (viewHeight > viewWidth) {
				realWidth = viewHeight;
				realHeight = viewHeight;
			} else {
				realWidth = viewWidth;
				realHeight = viewWidth;
			}
			mapCanvas.extentX = realWidth;
			mapCanvas.extentY = realHeight;
			swapAxes = true;
		} else {
			mapCanvas.extentX = viewWidth;
			mapCanvas.extentY = viewHeight;
			swapAxes = false;
		}
		
		// Tiles that are not square must cover the whole extent; otherwise updating is cleared and
		// the size is refused with an IllegalArgumentException.
		if ((mapCanvas.tileHeight != mapCanvas.tileWidth) && ((mapCanvas.tileHeight < mapCanvas.extentY) || (mapCanvas.tileWidth < mapCanvas.extentX))) {
			updating = false;
			throw new IllegalArgumentException(Messages.invalidMapSize);
		}
		
		// Failures while resizing the tile map or panning back are logged rather than rethrown,
		// and updating is cleared in every case.
		try {
			mapCanvas.resize(mapCanvas.extentX, mapCanvas.extentY, false);
			canMove(lastOriginX, lastOriginY);
		} catch (Exception exc) {
			Logger.logException2(Messages.mapError, exc);
		} finally {
			updating = false;
		}
	}

	/**
	 * Acts only when both offsets are positive; it flushes the canvas and applies the same offsets
	 * again through moveBy, which does nothing while a move is running.
	 */
	public void redraw() {
		if (mapCanvas == null) {
			return;
		}
		if (offsetX > 0 && offsetY > 0) {
			mapCanvas.flush();
			this.moveBy(offsetX, offsetY);
			setMode(MODE_PAINT);
		}
	}

	@Override
	public void refresh() {
		this.setMode(MODE_PAINT);
	}

	@Override
	public synchronized void write(String param) {
		if (param.equals("map rotation")) {
			PropertyManager pm = PropertyManager.getInstance();
			int val = pm.getInt(param);
			Orientation.setAutoRotate(val != 0);
		}
		else if (param.equals("map blocking")) {
			PropertyManager pm = PropertyManager.getInstance();
			boolean val = pm.getBoolean(param);
			mapCanvas.setDisabled(val);
		}
		else if (param.equals("map next")) {
			PropertyManager pm = PropertyManager.getInstance();
			boolean val = pm.getBoolean(param);
			nextEnabled = val;
		}
	}
	
	/**
	 * With blocking set, the call also waits on the tile map until loading finishes after the pan.
	 */
	public void moveTo(int x, int y, boolean blocking) throws InterruptedException {
		moveWait(x, y);
		
		if (blocking) {
			mapCanvas.awaitLoading();
		}
	}

	/**
	 * panTo is retried up to 40 times with 50 ms between tries, so this gives up silently after
	 * about two seconds; an interrupt ends the wait with InterruptedException.
	 */
	public void moveWait(int x, int y) throws InterruptedException {
		boolean moved = false;	
		
		int i = 0;
		while (i < 40 && !(moved = panTo(x, y, true))) {
			if (!moved) {
				Thread.sleep(50);
				i++;
			}
		}
	}
	
	@Override
	public int[] toScreen(GeoPoint coord) {
		int[] pos = null;
		if (coord != null && descriptor != null && projection != null) {
			pos = descriptor.toPixel(coord);
			panTo((int) (pos[0] * projection.pixelFactorX),
					(int) (pos[1] * projection.pixelFactorY), false);
		}
		return pos;
	}
	
	/**
	 * A non-blocking panTo, with the two arguments passed in the order given.
	 */
	public boolean canMove(int originY, int originX) {
		return panTo(originY, originX, false);
	}

	public void scrollBy(int x, int y) {
		scrollBy(x, y, false);
	}

	@Override
	public void scrollBy(int x, int y, boolean blocking) {
		setTarget(x, y, blocking, false);
	}

	/**
	 * The speed estimator is reset so that the arrival estimate for a new target starts fresh.
	 */
	public void setTarget(int x, int y, boolean blocking, boolean dynamicTarget) {
		this.targetX = x;
		this.targetY = y;
		this.forceDraw = blocking;
		this.useTarget = dynamicTarget;
		this.speedEstimator.reset();
	}

	/**
	 * run uses this to decide whether to post the view to the display before moving, and it is
	 * false whenever the tile map is disabled.
	 */
	public boolean isPanAllowed(int x, int y) {
		if (mapCanvas.disabled) {
			return false;
		}
		int oldOffsetX = offsetX;
		int oldOffsetY = offsetY;
		int newOffsetX = viewWidth+x;
		int newOffsetY = viewHeight+y;
		
		// An axis whose new offset would reach the canvas edge is checked at the old offset; with
		// a 480-wide view and a 1000-wide canvas, x = 600 gives 1080, so offsetX is used.
		int checkOffsetX = newOffsetX >= mapCanvas.width ? oldOffsetX
				: x;
		int checkOffsetY = newOffsetY >= mapCanvas.height ? oldOffsetY
				: y;
				
		// In square mode the border is taken off the longer axis, and the result is never below 0.
		if (swapAxes) {
			if (viewHeight > viewWidth) {
				checkOffsetX = (checkOffsetX > borderWidth) ? checkOffsetX
						- borderWidth : 0;
			} else {
				checkOffsetY = (checkOffsetY > borderWidth) ? checkOffsetY
						- borderWidth : 0;
			}
		}

		boolean passable = mapCanvas.isPassable(originX + checkOffsetX, originY + checkOffsetY, false);

		return passable;
	}

	/**
	 * Checks the trial state for the shared descriptor's selected map at the static centre.
	 */
	public static void checkLicense() {
		checkTrial(descriptor, descriptor.selectedIndex, centerY,
				centerX);
	}

	public static void checkTrial(MapSession trialSession, int mapIndex, int y,
			int x) {
		// Passes y before x, and shows the licence dialog only when MapScreen reports that the
		// trial state changed.
		boolean trial = TrialTimer.checkAnchor(trialSession, mapIndex, y, x);
		if (MapScreen.setLastKeyIfChanged(trialSession, trial)) {
			MapRegistry.getCurrentMap().getMainView().showLicenses(new KeyBytes[] {
					LicenseConstants.CONTROLLER_ID_1, descriptor.getLicense() }, TrialTimer.getLicenseText(), trial);
		}
	}

	@Override
	public boolean moveBy(int x, int y) {
		if (!updating) {
			updating = true;
			offsetX = x;
			offsetY = y;
			run();
		} else { 
			return false;
		}
		return true;
	}

	private void doMove(int newOffsetX, int newOffsetY) {
		// The tile fetch happens under the instance lock, and the base layer is moved after the
		// lock is released.
		try {
			int checkOffsetX = newOffsetX;
			int checkOffsetY = newOffsetY;
			synchronized (this) {
				// The first pass needs redrawNeeded set or the XOR of the offsets equal to
				// pendingMask; it then sets redrawNeeded, so later calls always go through.
				if (redrawNeeded || (checkOffsetX ^ checkOffsetY) == pendingMask) {
					redrawNeeded = true;
					if ((newOffsetX + viewWidth) < mapCanvas.width) {
						this.offsetX = newOffsetX;
					}
					if ((newOffsetY + viewHeight) < mapCanvas.height) {
						this.offsetY = newOffsetY;
					}
					// In square mode the border is removed along the longer axis, but it is
					// clamped to 0 when fitMode is 0 and the origin on that axis is negative.
					if (swapAxes) {
						if (viewHeight > viewWidth) {
							checkOffsetX = this.offsetX - borderWidth;
							if (fitMode == 0
									&& originX < 0) {
								checkOffsetX = 0;
							}
							checkOffsetY = this.offsetY;
						} else {
							checkOffsetY = this.offsetY
									- borderWidth;
							if (fitMode == 0
									&& originY < 0) {
								checkOffsetY = 0;
							}
							checkOffsetX = this.offsetX;
						}
					} else {
						checkOffsetX = this.offsetX;
						checkOffsetY = this.offsetY;
					}
					
					// The loading lock is taken only for a panning move onto a passable spot, and
					// clearing tileList makes getTilesAt build a fresh array rather than refill
					// the old one.
					if (panning && mapCanvas.isPassable(originX + checkOffsetX, originY + checkOffsetY, true)) {
						loadingLock.acquire(this);
						painting = true;
						tileList = null;						
					}
					tileList = mapCanvas.getTilesAt(checkOffsetX + originX, checkOffsetY + originY, tileList);
					painting = false;
				}
			}
			super.moveBy(this.offsetX, this.offsetY);
		} catch (Exception exc) {
			throw exc;
		} finally {
			loadingLock.release(this);
			painting = false;
			updating = false;
		}
	}

	/**
	 * Leaves the view without a descriptor, so resize does nothing until setDescriptor installs
	 * one; the fit mode goes back to 1 and the cached bitmaps are dropped.
	 */
	public synchronized void reset() {
		originX = originY = 0;
		tileList = null;

		projection = null;
		descriptor = null;
		if (mapCanvas != null) {
			mapCanvas.dispose();
		}

		MapRegistry.release();
		setFitMode(1);

		clearBitmap();
	}

	public synchronized boolean hasTiles() {
		return tileList != null;
	}

	public void setMode(int mode) {
	}

	@Override
	public boolean isPainting() {
		return painting;
	}

	/**
	 * Reports the tile map's empty state.
	 */
	public boolean isBlocked() {
		return mapCanvas.isEmpty();
	}

	/**
	 * The step size comes from nextPanSpeed, so it grows with quick repeated presses.
	 */
	public int panKey(int direction, int speed) {
		return handleKey(direction, speed, nextPanSpeed());
	}

	private boolean applyDrag(int x, int y, boolean useMinDistance) {
		// lastZoomLevel and lastY hold the previous pointer x and y, with -1 meaning no earlier
		// point, so the first call starts at the current position.
		if (lastZoomLevel < 0) {
			lastZoomLevel = x;
		}
		if (lastY < 0) {
			lastY = y;
		}
		int maxPan;
		// a drag step is only taken once the pointer has moved far enough and no move is running
		if (useMinDistance && (updating || painting || 16 >= ArrayOps.distance(lastZoomLevel, lastY, x, y))) {
			return false;
		}

		// Each step is capped at a tenth of the longer view side, or at 100 when that is 0; an
		// 800-pixel side gives 80.
		if (viewHeight > viewWidth) {
			maxPan = viewHeight / 10;
		} else {
			maxPan = viewWidth / 10;
		}
		if (maxPan == 0) {
			maxPan = 100;
		}
		int lastOriginX = this.getOriginY();
		int lastOriginY = this.getMapHeight();
		int originXDiff = 0;
		int originYDiff = 0;
		
		// Heading 0 inverts the drag so the map follows the finger, heading 3 keeps its sign, and
		// headings 5 and 6 swap the axes; for any other heading the change stays 0.
		switch (Orientation.get()) {
		case 0: {
			originXDiff = (x - lastZoomLevel) * -1;
			originYDiff = (y - lastY) *-1;
			break;
		}
		case 3: {
			originXDiff = (x - lastZoomLevel) * 1;
			originYDiff = (y - lastY) *1;
			break;
		}
		case 5: {
			originYDiff = (x - lastZoomLevel) * 1;
			originXDiff = (y - lastY) *-1;
			break;
		}
		case 6: {
			originYDiff = (x - lastZoomLevel) * -1;
			originXDiff = (y - lastY) *1;
			break;
		}
		}

		// Integer division by the fit mode, so at scale 2 a drag of 200 pixels becomes 100 and is
		// then clamped to 80; at scale 4 a 3-pixel drag becomes 0.
		int scale = getFitMode();
		originXDiff /= scale;
		originYDiff /= scale;

		if (originXDiff > maxPan) {
			originXDiff = maxPan;
		} else if (originXDiff < -maxPan) {
			originXDiff = -maxPan;
		}
		if (originYDiff > maxPan) {
			originYDiff = maxPan;
		} else if (originYDiff < -maxPan) {
			originYDiff = -maxPan;
		}
		lastOriginX += originXDiff;
		lastOriginY += originYDiff;
		lastZoomLevel = x;
		lastY = y;
		// A refused or failed pan is ignored, and the step still counts as taken.
		try {
			canMove(lastOriginX, lastOriginY);
		} catch (Exception exc) {
		}
		return true;
	}

	@Override
	public boolean dragMove(int x, int y) {
		return applyDrag(x, y, true);
	}

	@Override
	public boolean dragStep(int x, int y) {
		// Clearing updating lets a step go through even while a move is marked as running;
		// dragStep also skips the distance threshold.
		updating = false;
		return applyDrag(x, y, false);
	}

	@Override
	public boolean dragEnd(int x, int y) {
		// Forgets the previous pointer position, so the next drag starts fresh.
		lastZoomLevel = -1;
		lastY = -1;
		return true;
	}

	public void setCatalog(MapCatalog catalog) {
	}

	/**
	 * Returns -1 while a move is running or when offset is -1, 0 for a key other than 1, 2, 5 or
	 * 6, and 1 once a pan is tried; lastDirection keeps the raw key for paint's arrow.
	 */
	public int handleKey(int keyCode, int step2, int offset) {
		int result = 1;
		if (updating) {
			result = -1;
		} else {
			lastDirection = keyCode;

			if (offset != -1) {
				int lastOriginX = getOriginY();
				int lastOriginY = getMapHeight();
				
				int heading = Orientation.get();

				int direction = keyCode;
				lastDirection = direction;
				
				// map the key direction onto the current view rotation
				switch (direction) {
				case 1: {
					switch (heading) {
					case 0:
						direction = 1;
						break;
					case 3:
						direction = 6;
						break;
					case 6:
						direction = 5;
						break;
					case 5:
						direction = 2;
						break;
					}
					keyActive = true;
					break;
				}
				case 2: {
					switch (heading) {
					case 0:
						direction = 2;
						break;
					case 3:
						direction = 5;
						break;
					case 6:
						direction = 1;
						break;
					case 5:
						direction = 6;
						break;
					}
					keyActive = true;
					break;
				}

				case 5: {
					switch (heading) {
					case 0:
						direction = 5;
						break;
					case 3:
						direction = 2;
						break;
					case 6:
						direction = 6;
						break;
					case 5:
						direction = 1;
						break;
					}
					keyActive = true;
					break;
				}
				case 6: {
					switch (heading) {
					case 0:
						direction = 6;
						break;
					case 3:
						direction = 1;
						break;
					case 5:
						direction = 5;
						break;
					case 6:
						direction = 2;
						break;
					}
					keyActive = true;
					break;
				}
				
				default:
					lastDirection = -1;
					return 0;
				}

				// Direction 5 adds the step to x, 2 takes it from x, 6 adds it to y and 1 takes it
				// from y; for example key 1 at heading 3 becomes 6, so y grows by offset.
				switch (direction) {
					case 5:
						lastOriginX += offset;
						break;
					case 6:
						lastOriginY += offset;
						break;
					case 1:
						lastOriginY -= offset;
						break;
					case 2:
						lastOriginX -= offset;
						break;
					default: return 0;
				}
		
				try {
					canMove(lastOriginX, lastOriginY);
				} catch (Exception exc) {
				}
			} else {
				result = -1;
			}
		}
		return result;
	}

	@Override
	public void runUpdate() {
		this.run();
	}

	@Override
	public void run() {
		try {
			if (enabled && !panning && isPanAllowed(offsetX, offsetY)) {
				panning = true;
				setMode(MODE_MOVE);
				AppController.postToDisplay(this);
			} else {
				doMove(offsetX, offsetY);				
				updating = false;
				if (enabled) {	
					if (panning) {
						setMode(MODE_MOVED);
					} else {
						setMode(MODE_PAINT);
					}
				}
				panning = false;
			}

			// A pending step is flushed only at an end line, during item navigation or when an
			// offset is at most 0; otherwise it is marked to wait for flushPendingPaint.
			if (enabled && nextEnabled && (endOnColumn || navigateItem
					|| offsetX <= 0 || offsetY <= 0)) {
					flushPendingPaint();					
			} else {				
				pendingNext = true;
			}

		} catch (Exception exc) {
			updating = false;
			Logger.logException2(Messages.mapError, exc);
		}
	}

	public void flushPendingPaint() {
		// Does nothing unless a step is pending and "map next" is on, and clears the pending mark
		// once it is handled.
		if (pendingNext && nextEnabled) {						
			setMode(MODE_PENDING);
			pendingNext = false;
		}
	}

	@Override
	public GeoPoint getMapState() {
		// Returns null when the centre is exactly 0,0 or there is no descriptor; otherwise it
		// converts the current origin values to a coordinate.
		return (centerX == 0 && centerY == 0 || descriptor == null) ? null
				: descriptor.toCoordinate2(getOriginY(),
						getMapHeight());
	}

	public Image renderTiles(int factor, int angle,
			boolean drawXY, Image drawInto, boolean focus) {
		
		int rotation = Orientation.get();

		// The bitmap is the view divided by factor and centred; a 480x800 view with factor 2 gives
		// 240x400 at offsets 120 and 200.
		int fw = viewWidth / factor;
		int fh = viewHeight / factor;
		int offsetLeft = (viewWidth - fw) / 2;
		int offsetTop = (viewHeight - fh) / 2;

		Tile[] tileList = this.tileList;
		// When drawXY is set and the tile list is complete, nothing is drawn and null is returned;
		// otherwise the caller's image or the cached bitmap, recreated when its size differs,
		// receives the tiles.
		if (drawXY && tileList != null && !mapCanvas.hasMissingTiles()) {
			drawInto = null;
		} else {
			if (drawInto == null) {
				if (cachedBitmap == null || cachedBitmap.getWidth() != fw || cachedBitmap.getHeight() != fh) {
					cachedBitmap = PaletteCanvas.createImage(fw, fh, false);
				}
				drawInto = cachedBitmap;				
			}

			Graphics gc = drawInto.ghm7();
			int lastColor = gc.h1xp();

			// The lock is held around drawing only while the app is busy at fit mode 1, and each
			// exit path releases it.
			boolean fill = AppController.busy && getFitMode() == 1;
			if (fill) {
				GraphicsHelper.lock(gc);
			}

			boolean inlay = false;
			Effect draw = null;
			// For an Effect target without focus, a non-zero angle is applied to the graphics as
			// 360 - angle, and tiles are then drawn with rotation 0.
			if (!focus && gc instanceof Effect) {
				if (angle != 0) {
					gc.ilgi(true);
					gc.ghm7(360 - angle);

					rotation = 0;

					inlay = true;
					draw = (Effect) gc;

				} else {
					draw = (Effect) gc;
				}
			}
			
				if (tileList != null) {
					if (!rotated) {
						if (rotation != 0 || swapAxes) {
							Tile.layout(tileList, viewWidth, viewHeight, borderWidth,
									rotation, swapAxes);
						}
					}

					for (int i = 0; i < tileList.length; i++) {
						Tile tile = tileList[i];
						if (tile != null) {

							if (factor != 1) {
								gc.ges8(-offsetLeft - gc.ilgi(), -offsetTop - gc.ghm7());
							}

							if (tile.image != null) {

								if (rotated) {
									gc.ges8(tile.image, tile.x, tile.y, 0);
								} else {
									gc.ges8(tile.image, tile.srcX, tile.srcY, tile.width, tile.height, rotation, tile.x, tile.y, 0);
								}
							} else {
								drawTile(gc, tile, rotation);
								gc.ges8(lastColor);
							}
						}
					}
				}

			if (draw != null && inlay) {
				draw.ilgi(false);
				if (fill) {
					GraphicsHelper.unlock(gc);
				}
			} else {
				if (fill) {
					GraphicsHelper.unlock(gc);
				}
			}
		}

		return drawInto;
	}

	private int nextPanSpeed() {
		// The step goes back to 2 after more than a second without a press; otherwise it rises by
		// 2 up to 32, so presses 200 ms apart give 2, 4, 6 and so on.
		long curTime = System.currentTimeMillis();
		if (curTime - lastPanTime > 1000) {
			panStep = 2;
		} else {
			if (panStep < 32) {
				panStep += 2;
			}
		}
		// The timestamp is not updated while painting, so a long paint can make the next press
		// start again at 2.
		if (!isPainting()) {
			lastPanTime = curTime;
		}

		return panStep;
	}

	private Image cachedBitmap = null;
	/**
	 * Row scratch buffers that drawScaled uses for pixel enlargement.
	 */
	private int[] rowCache = null;
	private int[] lineBuffer = null;

	private synchronized void clearBitmap() {
		if (cachedBitmap != null) {
			cachedBitmap = null; 
			rowCache = null;
			lineBuffer = null;
		}
	}

	private void drawScaled(Graphics gc, int factor) {
		// Renders at 1/factor of the view size, then enlarges it to the full view.
		Image bitmap = renderTiles(factor, 0, false, null, true);
		if (bitmap != null) {
			if (gc instanceof Effect) {
				((Effect) gc).drawTo(bitmap, 0, 0, viewWidth, viewHeight, true);
			} else {
				// enlarge each pixel by factor in both directions
				int w = bitmap.getWidth();
				int sourceWidth = w * factor;
				int h = bitmap.getHeight();
				// The buffers are reallocated only when the bitmap width or factor changes; with
				// factor 2 and width 240, each source row becomes a 480-pixel line that is drawn
				// at posY and posY+1.
				if (lineBuffer == null || lineBuffer.length != sourceWidth
						|| rowCache.length != w) {
					rowCache = new int[w];
					lineBuffer = new int[sourceWidth];
				}
				int posY = 0;
				for (int row = 0; row < h; row++) {
					bitmap.ges8(rowCache, 0, w, 0, row, w, 1);
					int offset = 0;
					for (int x = 0; x < w; x++) {
						int rgb = rowCache[x];
						for (int j = 0; j < factor; j++) {
							lineBuffer[offset + j] = rgb;
						}
						offset += factor;
					}
					for (int j = 0; j < factor; j++) {
						gc.ges8(lineBuffer, 0, sourceWidth, 0, posY
								+ j, sourceWidth, 1, false);
					}
					posY += factor;
				}
			}
		}
	}

	public void drawBorder(Graphics gc) {
		int heading = Orientation.get();
		// Border strips are drawn only for a quarter-turn heading without square mode, along the
		// two edges of the longer view side.
		if (!swapAxes && (heading == 6 || heading == 5)) {
			gc.ges8(0xFFFFFF);
			if (viewWidth < viewHeight) {
				gc.ghm7(0, 0, viewWidth, borderWidth);
				gc.ghm7(0, viewHeight - borderWidth - 1,
						viewWidth, viewHeight);
			} else {
				gc.ghm7(0, 0, borderWidth, viewHeight);
				gc.ghm7(viewWidth - borderWidth, 0,
						viewWidth, viewHeight);
			}
		}
	}

	private void drawTile(Graphics g, Tile tile, int rotation) {
		// The placeholder is drawn in the rotated frame, so for headings 5 and 6 its width and
		// height swap.
		int cellHeight = tile.height;
		int cellWidth = tile.width;
		if (rotation == 5 || rotation == 6) {
			cellHeight = tile.width;
			cellWidth = tile.height;
		}

		g.ges8(0xFFDDDDDD);
		g.ghm7(tile.x, tile.y, cellWidth, cellHeight);
		g.ges8(0xFFB0B0B0); 

		int cellSize;
		// The grid pitch is the longer view side divided by 25, so 800 gives 32; lines stop half a
		// cell before the far edge, so none lands on the border.
		if (viewHeight > viewWidth) {
			cellSize = viewHeight / 25;
		} else {
			cellSize = viewWidth / 25;
		}

		int maxY = cellHeight + tile.y;
		int maxX = tile.x + cellWidth;
		int limitY = maxY - cellSize / 2;
		for (int y = tile.y; y < limitY; y += cellSize) {
			g.ilgi(tile.x, y, maxX, y);
		}
		int limitX = maxX - cellSize / 2;
		for (int x = tile.x; x < limitX; x += cellSize) {
			g.ilgi(x, tile.y, x, maxY);
		}
	}
	
	/**
	 * Fed each frame's distance by formatDistance and reset by setTarget.
	 */
	private PositionSpeedEstimator speedEstimator = new PositionSpeedEstimator();
	
	public float[] transformPoint(int rotation, Tile tile) {
		// The tile's top-left corner is rotated about the view centre, then the tile size is
		// subtracted where needed so that the point is again the top-left of the turned tile; any
		// other rotation leaves it unchanged.
		tmpPoint[0] = tile.x;
		tmpPoint[1] = tile.y;
		switch (rotation) {
		case 3:
			rotate180.transform(tmpPoint, 0, tmpPoint, 0, 1);
			tmpPoint[0] -= tile.width;
			tmpPoint[1] -= tile.height;
			break;
		case 6:
			rotate270.transform(tmpPoint, 0, tmpPoint, 0, 1);
			tmpPoint[1] -= tile.height;
			break;
		case 5:
			rotate90.transform(tmpPoint, 0, tmpPoint, 0, 1);
			tmpPoint[0] -= tile.width;
			break;
		}
		return tmpPoint;
	}
	
	private int lastZoomLevel = -1;
	private int lastY = -1;
	
	@Override
	public boolean paint(Graphics graphics) {	
		// Returns false without drawing when the loading lock is held elsewhere, unless the
		// Graphics check on this line is non-zero.
		if (!loadingLock.tryAcquire(graphics) && graphics.kfmz() == 0) {
			return false;
		}

		int rotation = Orientation.get();

		int lastColor = graphics.h1xp();
		int fitMode = getFitMode();
		
		boolean dynamic = (graphics instanceof Effect);
		boolean drawMap = false;
		try {

			Tile[] tileList = this.tileList;
			if (tileList != null) {

				drawMap = true;
				// An incomplete tile list returns false from inside the try block; finally still
				// restores the colour and releases the lock.
				if (needsTileCheck) {
					for (int i = 0; i < tileList.length; i++) {
						Tile tile = tileList[i];
						if (tile == null || tile.image == null) {
							return false;
						}
					}
				}
				
				needsTileCheck = false;
						
				// Pre-placed tiles are drawn with rotation 0, and an Effect target at a fit mode
				// above 1 draws them unscaled instead of going through drawScaled.
				if (rotated) {
					rotation = 0;
					if (dynamic && fitMode > 1) {
						fitMode = 1;
						rotation = 0;
					}
				} else {
					if (rotation != 0 || swapAxes) {
						Tile.layout(tileList, viewWidth, viewHeight, borderWidth,
								rotation, swapAxes);
					}
				}
				
				// Tiles with zero width or height are skipped; a tile without an image is drawn as
				// a grid placeholder, and the colour is restored afterwards.
				if (fitMode == 1) {
					for (Tile tile : tileList) {
						
						if (tile != null && tile.width > 0 && tile.height > 0) {
	
							if (tile.image != null) {
								if (rotated) {
									if (dynamic) {
										graphics.ges8(tile.image, tile.x, tile.y, 0);
									} else {										
										tmpPoint = transformPoint(rotation, tile);							
										graphics.ges8(tile.image, tile.srcX, tile.srcY, tile.width, tile.height, rotation, (int) tmpPoint[0], (int) tmpPoint[1], 0);
									}
								} else {									
									graphics.ges8(tile.image, tile.srcX, tile.srcY, tile.width, tile.height, rotation, tile.x, tile.y, 0);
								}
	
							} else {
								drawTile(graphics, tile, rotation);
								graphics.ges8(lastColor);
							}
						}
					}
				} else {
					drawScaled(graphics, fitMode);
				}	
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			graphics.ges8(lastColor);
			loadingLock.release(graphics);
		}

		if (drawMap) {			
			if (graphics.ch5e() == 0) {
								
				int xOffset = cursorX;
				int yOffset = cursorY;
							
				// This checks the static fitMode, not the local copy that may have been forced to
				// 1, and shifts the cursor by the origin along the axis that the heading maps to
				// screen y.
				if (MapView2.fitMode != 0) {
					
					switch (rotation) {
						case 6:						
							yOffset = cursorY + originX;
							break;
						case 5:
							yOffset = cursorY - originX;
							break;
						case 0:
							yOffset -= originY;
							break;
						case 3:
							yOffset += originY;
							break;
					}
				}
				
				if (!mapCanvas.isEmpty()) {
					// The arrow is drawn at double size at fit mode 4, and only when the tile map
					// is not empty.
					int size = getFitMode() == 4 ? 2 : 1;
					if (keyActive) {
						MapSymbols.drawArrow(graphics, xOffset, yOffset, lastDirection, size);
					} else {
						MapSymbols.drawArrow(graphics, xOffset, yOffset, 0, size);
					}
				}

				graphics.ges8(0xFF0000FF);

				 // The end line is vertical through the cursor for a column end and horizontal
				 // otherwise, with its label placed 7 pixels down and to the right.
				 if (endOnColumn || navigateItem) {
					if (endOnColumn) {
						graphics.ilgi(xOffset, 0, xOffset, viewHeight);
					} else {
						graphics.ilgi(0, yOffset, viewWidth, yOffset);
					}
					
					graphics.ges8("Ende", xOffset+7, yOffset+7, 20);
				}
			
				if (targetX > 0 && targetY > 0) {
					drawPointerTo(graphics, xOffset, yOffset, dynamic);
				}
			}
		} else {
			// Without tiles, the secondary map is painted as active and its earlier state is
			// restored; if there is none, the canvas extent is filled with black.
			if (secondaryMap != null) {
				boolean state = secondaryMap.isActive();
				secondaryMap.setActive(true);
				secondaryMap.paint(graphics);
				secondaryMap.setActive(state);
			} else {
				graphics.ges8(0x0);

				graphics.ghm7(0, 0, mapCanvas.extentX,
						mapCanvas.extentY);
			}
		}
		graphics.ges8(lastColor);
		return true;
	}
	
	private String formatDistance(double distance) {
		// Returns ", " followed by the formatted arrival time when the estimate is positive, and
		// otherwise an empty string.
		speedEstimator.update(distance, 0);
		double eta = speedEstimator.getEta();
		String reason = eta > 0 ? "," + StringUtil.formatDuration(eta) :"";
		
		return reason;
	}
	
	private void drawPointerTo(Graphics graphics, int posX, int posY, boolean dynamic) { 
		// The target is converted to view coordinates, so for an unforced pointer a target inside
		// the view bounds draws nothing.
		int destX = targetX - getViewLeft();
		int destY = targetY - getViewTop();
		// a target that is visible on screen needs no pointer unless forced
		if ((destX >= 0 && destX <= viewWidth) && (destY >= 0 && destY <= viewHeight) && !forceDraw) {
			return;
		}
		float scale = getFitMode();

		if (useTarget) {
	
			graphics.ges8(MapSymbols.outlineColor);
			screenPos[0] = destX;
			screenPos[1] = destY;
			if (!dynamic) {
				applyOffset(screenPos);
			}	
		
			MapSymbols.drawLine(graphics, posX, posY, screenPos[0], screenPos[1], MapSymbols.penSize);			
		} else {

			// The arrow is two thirds of the distance, capped at 0.48 of the view width divided by
			// scale; with a 480-pixel view at scale 1 the cap is 230.4, so a target 600 pixels
			// away gives 230.4, and nothing is drawn below 100/scale.
			float diffX = destX - posX;
			float diffY = destY - posY;
	
			double distanceReal = Math.sqrt(diffX * diffX + diffY * diffY);
			float maxDistance = (float) (viewWidth * .48) / scale;
			float distance = (float) Math.min(maxDistance, .667f * distanceReal);

			if (! (distanceReal > 0 && distance > 100 / scale)) {
				return;
			}
			
			float vecX = diffX / (float) distanceReal;
			float vecY = diffY / (float) distanceReal;
			// The perpendicular vector spreads the head sides, each headSize (a tenth of the cap)
			// back from the tip and to either side.
			float vecX2 = -vecY;
			float vecY2 = vecX;
			float headSize = .1f*maxDistance;
			
			int toX = (int) (posX + vecX * distance);
			int toY = (int) (posY + vecY * distance);
			
			// Six points run start, tip, side, tip, side, tip, so drawPolygon outlines a shaft
			// with a two-sided head.
			int[] npoints = new int[12];
			
			npoints[0] = posX;
			npoints[1] = posY;
			
			screenPos[0] = toX;
			screenPos[1] = toY;
			if (!dynamic) {
				applyOffset(screenPos);				
			}
			
			npoints[2] = screenPos[0];
			npoints[3] = screenPos[1];
			
			npoints[6] = screenPos[0];
			npoints[7] = screenPos[1];
			
			npoints[10] = screenPos[0];
			npoints[11] = screenPos[1];
			
			int angle = RouteGeometry.bearingDegrees(posX, posY, screenPos[0], screenPos[1]);
			
			screenPos[0] = (int) ((distance - headSize) * vecX + vecX2 * headSize + posX);
			screenPos[1] = (int) ((distance - headSize) * vecY + vecY2 * headSize + posY);
			if (!dynamic) {
				applyOffset(screenPos);				
			}

			npoints[4] = screenPos[0];
			npoints[5] = screenPos[1];
					
			screenPos[0] = (int) ((distance - headSize) * vecX - vecX2 * headSize + posX);
			screenPos[1] = (int) ((distance - headSize) * vecY - headSize * vecY2 + posY);
			if (!dynamic) {
				applyOffset(screenPos);				
			}
			
			npoints[8] = screenPos[0];
			npoints[9] = screenPos[1];
					
			MapSymbols.drawPolygon(graphics, npoints, 6, MapSymbols.outlineColor, (int) (MapSymbols.penSize / scale));

			if (descriptor != null) {
				GeoPoint a = getMapState();
				GeoPoint b = descriptor.toCoordinate2(targetX, targetY);
				
				if (a != null && b != null) {
					double distance2 = a.distanceTo(b);				
					// The distance is rounded to hundreds and shown with one decimal, so 12345
					// becomes 12.3 before the unit is added.
					double rest = ArrayOps.round(distance2 / 100) / 10.0;

					int dirDeg = ArrayOps.round(a.bearingTo(b));
					String reason = formatDistance(distance2);

					StringBuffer display = new StringBuffer();
					display.append(rest);
					display.append(" ");
					display.append(Messages.distanceUnit);
					display.append(" ");
					display.append(dirDeg);
					display.append("°");	
					display.append(reason);
					
					StringBuffer status = new StringBuffer();
					status.append(Messages.targetLabel);
					status.append(" ");
					status.append(display);
					MapRegistry.getCurrentMap().getMainView().showText(status.toString(),
							1);
					// keep the label readable by flipping it when it would be upside down
					float labelDirX;
					float labelDirY;
					// Angles strictly between 90 and 270 are turned by 180, and the label is
					// offset to the other side of the arrow.
					if (90 < angle && angle < 270) {
						angle += 180;
						labelDirX = vecX2 * .1f + .1f * vecX;
						labelDirY = vecX * .1f + vecY * .1f;
					} else {
						labelDirX = .1f * vecX - vecX2 * .1f;
						labelDirY = vecY * .1f - vecX * .1f;
					}
					screenPos[0] = (int) (labelDirX * maxDistance + posX);
					screenPos[1] = (int) (labelDirY * maxDistance + posY);
					if (!dynamic) {
						applyOffset(screenPos);
					}
			
					// The text size scales with the view; a 480x800 view at scale 1 gives 1280 /
					// 50 = 25.
					int size = (int) ((viewWidth+viewHeight)/(50f*scale));
					GraphicsHelper.drawRotatedString(graphics, display.toString(),  size, screenPos[0], screenPos[1], angle, 3);
				}
			}
		}
	}

	@Override
	public String toString() {
		return "Map";
	}
	
	@Override
	public boolean isFocusable() {
		return true;
	}
}
