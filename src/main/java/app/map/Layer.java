package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.coord.GeoPoint;

/**
 * A layer drawn over the 2-D map (the map itself, route, points of interest, reticle, selection).
 * It works in the pixels of the current map page: cursorX/cursorY is the map pixel under the view
 * centre, originX/originY the map pixel at the view's top-left corner, so a map pixel minus the
 * origin is a view pixel. The controller hands pointer events and paints to its layers.
 */
public abstract class Layer {

	// ---- shared by all layers

	/** Size of the screen, set by setSize. */
	public static int screenWidth, screenHeight;
	/**
	 * The one map view all layers share: its size, centre and the inset of the bars at its
	 * narrower edge.
	 */
	public static int viewWidth, viewHeight;
	public static int centerX, centerY;
	public static int inset;
	/** Left and top edge of the view on the screen. */
	public static int viewLeft, viewTop;
	/** How the map is fitted to the view (0: as it is). */
	public static int fitMode;
	/** The map page all layers show. */
	public static MapDescriptor2 descriptor;
	/** Place of the position marker on the screen. */
	public static int ANCHOR_X, ANCHOR_Y;
	/** Option flags of the layers, cleared when the waypoint list is reset. */
	public static int flags;
	/** Blinking of the position marker: a blink is asked for, the marker is shown. */
	public static boolean blinkPending, blinkOn;
	/** Drawing mode of the layers; other than 0 the points of interest are not selectable. */
	public static int renderMode;

	/**
	 * New screen size: the map view fills it and the marker anchor moves to its centre.
	 */
	public static void setSize(int width, int height) {
		screenWidth = viewWidth = width;
		screenHeight = viewHeight = height;
		ANCHOR_X = centerX = width / 2;
		ANCHOR_Y = centerY = height / 2;
	}

	// ---- state of one layer

	/** The map the layer is drawn over. */
	protected MessageListener map;

	protected int width, height;
	protected int mapWidth, mapHeight;
	protected int originX, originY;
	protected int cursorX, cursorY;
	/** Scroll offset of the view and its size along the scroll axis. */
	protected int offset, offsetX, offsetY;
	/** Width of the frame around the map that is not drawn on. */
	protected int borderWidth;
	protected int margin;
	/** 1, or 2 and 4 when the view is drawn enlarged. */
	protected int pixelScale = 1;
	/** Distance a pointer may move and still count as a tap. */
	protected int touchSlop = 20;
	protected int zoom;
	protected int pendingMask;
	protected boolean swapAxes, rotated;
	protected boolean redrawNeeded, dirty;
	protected boolean navigateItem, endOnColumn;
	protected boolean enabled = true;
	protected boolean showMarker = true, showPointer = true;
	protected boolean visible = true, active;
	protected Image cachedBitmap;
	/** Hint the layer shows over the map. */
	protected String text;

	protected Layer(MessageListener map) {
		this.map = map;
		width = viewWidth;
		height = viewHeight;
		originX = -centerX;
		originY = -centerY;
	}

	/** The map view: the layer that shows the map page; the other layers are drawn at its place. */
	static Layer mapView;

	protected Layer(MessageListener map, MapDescriptor2 page) {
		this(map);
		mapView = this;
		descriptor = page;
		if (page != null) {
			mapWidth = page.mapWidth;
			mapHeight = page.mapHeight;
		}
	}

	// ---- geometry

	/**
	 * New view size; the cursor stays at the view centre.
	 */
	public synchronized void resize(int width, int height) {
		this.width = viewWidth = width;
		this.height = viewHeight = height;
		centerX = width / 2;
		centerY = height / 2;
		originX = cursorX - centerX;
		originY = cursorY - centerY;
	}

	/**
	 * The layers ask the map pixel at the view's top-left corner, the map view's, with
	 * getOriginX()/getOriginY(); the map view (MapView2) asks its centre, the map pixel under the
	 * cursor, with getOriginY()/getMapHeight() (x, y), and pans back to it.
	 */
	public int getOriginX() {
		return mapView != null ? mapView.originX : originX;
	}

	public int getOriginY() {
		return this == mapView ? cursorX : mapView != null ? mapView.originY : originY;
	}

	/** The map pixel under the view's left and top edge (MapView2 turns map pixels into view pixels with them). */
	public int getViewLeft() {
		return originX;
	}

	public int getViewTop() {
		return originY;
	}

	/** The map view's centre y: the map pixel row under the cursor (see getOriginY). */
	public int getMapHeight() {
		return cursorY;
	}

	/**
	 * Moves a view pixel by the scroll offset of the view; true when there is an offset.
	 */
	public boolean applyOffset(int[] point) {
		point[0] += offsetX;
		point[1] += offsetY;
		return offsetX != 0 || offsetY != 0;
	}

	/**
	 * Moves the cursor by (dx, dy) map pixels, kept on the map; false when it did not move.
	 */
	public boolean moveBy(int dx, int dy) {
		int x = Math.max(0, Math.min(cursorX + dx, mapWidth > 0 ? mapWidth - 1 : cursorX + dx));
		int y = Math.max(0, Math.min(cursorY + dy, mapHeight > 0 ? mapHeight - 1 : cursorY + dy));
		boolean moved = x != cursorX || y != cursorY;
		cursorX = x;
		cursorY = y;
		originX = cursorX - centerX;
		originY = cursorY - centerY;
		if (moved) {
			redrawNeeded = true;
		}
		return moved;
	}

	/**
	 * Puts the map pixel (x, y) under the view centre; false when the cursor did not move.
	 */
	public boolean panTo(int x, int y, boolean animate) {
		return moveBy(x - cursorX, y - cursorY);
	}

	public void scrollBy(int dx, int dy, boolean blocking) {
		moveBy(dx, dy);
	}

	/**
	 * View pixel of a position, or null outside the map.
	 */
	public int[] toScreen(GeoPoint position) {
		if (map == null || position == null) {
			return null;
		}
		int[] p = map.toPixel(position);
		p[0] -= getOriginX();
		p[1] -= mapView != null ? mapView.originY : originY;
		applyOffset(p);
		return p;
	}

	/**
	 * Position under the view centre.
	 */
	public GeoPoint getMapState() {
		return map != null ? map.toPosition(cursorX, cursorY) : null;
	}

	/**
	 * The position marker goes back to the centre of the view.
	 */
	public void updateAnchor() {
		ANCHOR_X = centerX;
		ANCHOR_Y = centerY;
	}

	public int getFitMode() {
		return fitMode;
	}

	public void setFitMode(int mode) {
		fitMode = mode;
		redrawNeeded = true;
	}

	/**
	 * A hint for the user; the map shows it through onMessage.
	 */
	protected void setText(String text) {
		this.text = text;
		dirty = true;
		if (map != null) {
			map.onMessage(text);
		}
	}

	// ---- state

	public void setVisible(boolean visible) {
		this.visible = visible;
		dirty = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public void onZoomChanged(int zoom) {
		this.zoom = zoom;
		dirty = true;
	}

	// ---- hooks, nothing to do unless a layer overrides them

	/** Draws the layer; false when nothing was drawn. */
	public boolean paint(Graphics g) {
		return paintContent(g);
	}

	public boolean paintContent(Graphics g) {
		return false;
	}

	public boolean isPainting() {
		return false;
	}

	public boolean onPointerPress(int x, int y) {
		return false;
	}

	public boolean onPointerDrag(int x, int y) {
		return false;
	}

	public boolean onPointerRelease(int x, int y) {
		return false;
	}

	public boolean dragMove(int x, int y) {
		return false;
	}

	public boolean dragStep(int x, int y) {
		return false;
	}

	public boolean dragEnd(int x, int y) {
		return false;
	}

	public boolean isSelectable() {
		return false;
	}

	public boolean isFocusable() {
		return false;
	}

	public boolean isOpaque() {
		return false;
	}

	public void refresh() {
		dirty = true;
	}

	public void reposition() {
	}

	public void reset() {
	}

	public void onUpdate() {
	}

	public void runUpdate() {
	}

	/** A setting the layer reads has changed. */
	public void write(String key) {
	}

	@Override
	public void finalize() {
		map = null;
	}
}
