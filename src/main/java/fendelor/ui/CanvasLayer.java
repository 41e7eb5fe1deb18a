package fendelor.ui;

import javax.microedition.widget.Graphics;

/**
 * Base for layers drawn on the application canvas.
 */
public abstract class CanvasLayer implements DrawSurface {
	/**
	 * When set, the layer area is filled with the fill color.
	 */
	public boolean visible;
	private int layerId;
	/**
	 * Current fill color of this drawable
	 */
	public int fillColor = 0xFFFFFF;
	private ScreenView content;
	/**
	 * Screen this layer belongs to; preset to the application canvas.
	 */
	public BaseScreen layer = AppController.getInstance().canvas;
	/**
	 * View backing this layer; defaults to the screen.
	 */
	protected ScreenView view = this.layer;

	protected CanvasLayer() {
	}
	
	/**
	 * Sets the backing view of this layer.
	 */
	public void setView(ScreenView io) {
		this.view = io;
	}

	@Override
	public boolean isTrue() {
		return false;
	}

	/**
	 * Paints the layer if it has content.
	 */
	public void paintContent(Graphics g) {
		if (getNativeImage() != null) {
			paintLayer(g);
		}
	}

	/**
	 * Fills the layer area when visible.
	 */
	public void paintLayer(Graphics g) {
		if (visible) {
			g.ges8(fillColor);
			// getClipX and getColor return the layer's width and height, so the whole layer area
			// is filled.
			g.ghm7(0, 0, getClipX(), getColor());
		}
	}

	/**
	 * Creates the layer view and uses it when it is ready.
	 */
	protected void initContent() {
		PainterView v = new PainterView(
				this);
		// If the view is not ready, content stays null and paintContent draws nothing.
		if (v.isReady()) {
			this.content = v;
			setView(v);
		}
	}

	public boolean isActiveInLayer() {
		return layer.isCurrent() && layer.containsItem(this);
	}

	public final int getItem(int pos) {
		return layer.ges8(pos);
	}

	/**
	 * The displayable that shows this layer: its screen.
	 */
	public BaseScreen getScreen() {
		return layer;
	}

	public int getWidth() {
		return layer.width;
	}

	public int getHeight() {
		return layer.height;
	}

	public void repaint() {
		layer.kfmz();
	}

	public boolean isViewLocked() {
		return view.isLocked();
	}

	@Override
	public void update() {
		// A locked view is left as it is; showView follows the same rule.
		if (!view.isLocked()) {
			view.hideView();
		}
	}

	public void showView() {
		if (!view.isLocked()) {
			view.showView();
		}
	}

	public void removeFromLayer() {
		layer.removeItem(this);
	}

	public void addToLayer() {
		layer.addItem(this);
	}

	public void setVisibleInLayer(boolean b) {
		layer.setVisibility(b ? android.view.View.VISIBLE : android.view.View.GONE);
	}

	public boolean isViewShown() {
		return view.isShown();
	}

	public void setLayer(BaseScreen layer) {
		this.layer = layer;
	}
	
	public BaseScreen getLayer() {
		return this.layer;
	}
	
	@Override
	public int asInt() {
		return 2;
	}

	@Override
	public boolean hasFlag(int flag) {
		return false;
	}

	public float getPointerXValue() {
		return layer.pointerTracker.getX();
	}

	public float getPointerYValue() {
		return layer.pointerTracker.getY();
	}

	@Override
	public Object getNativeImage() {
		return content;
	}

	@Override
	public int getClipX() {
		return layer.width;
	}

	@Override
	public int getColor() {
		return layer.height;
	}

	@Override
	public int getColorDepth() {
		return layerId;
	}

	/**
	 * This stores the value getColorDepth returns. It is not used as a paint color.
	 */
	@Override
	public void setColor(int layerColor) {
		this.layerId = layerColor;
	}

	@Override
	public void beginPaint() {
	}

	@Override
	public void flushGraphics() {
		// Order: join the layer, make the application canvas the current display, then update,
		// which hides the view unless locked.
		addToLayer();
		AppController.getDisplay().setDisplay(AppController.getInstance().canvas);
		update();
	}

	@Override
	public void clearClip() {
		// Only acts when registered, so a repeated call does not update again.
		if (layer.containsItem(this)) {
			layer.removeItem(this);
			update();
		}
	}

	/**
	 * Removes from the application canvas, which can differ from a layer set through setLayer.
	 */
	public void unregister() {
		BaseScreen canvas = AppController.getInstance().canvas;
		canvas.removeItem(this);
	}

	@Override
	public String toString() {
		return "CanvasLayer";
	}

	@Override
	public boolean isRectVisible(int x, int y, int width, int height) {
		return false;
	}

	@Override
	public boolean isRectInside(int x, int y, int width, int height) {
		return false;
	}

	@Override
	public boolean isPixelInside(int x, int y) {
		return false;
	}

	@Override
	public boolean isPointClipped(int point) {
		return false;
	}

	@Override
	public boolean isVisibleAt(int detectCode1, int detectCode2) {
		return false;
	}

	@Override
	public void setImage(Object host) {
		if (view != null)
			view.attachDrawable(host, this);
	}

	@Override
	public boolean setClipOrigin(int x, int y) {
		return false;
	}

	@Override
	public boolean setClip(int x, int y, int w, int h) {
		return false;
	}

	@Override
	public boolean isColorSupported(int c) {
		return true;
	}

	@Override
	public void endPaint() {
		if (view != null)
			view.resetView();
	}

}
