/*
 * Keeps a list of DrawSurface layers sorted by getColorDepth. It paints them bottom-up and sends
 * pointer, key and bounds events to them top-down, stopping at the first layer that reports it
 * handled the event. An Animation2 given to setContent becomes the popup once its first
 * advanceFrame call succeeds. While a popup is open, key codes go to the content animation, and
 * pointer presses and bounds changes go to the popup, bypassing the layers. The paint routine then
 * advances the popup one frame per call until advanceFrame fails or it stops being alive. Size
 * notifications set needsRelayout, and the next paint consumes it by recomputing the touch grid
 * and calling beginPaint on each layer.
 */
package fendelor.ui;

import java.util.Vector;

import app.platform.DebugUtil;
import app.platform.PlatformType;
import onyx.ui.view.ValueSource;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;

public final class BaseScreen extends javax.microedition.widget.r91s implements Runnable, javax.microedition.widget.qkk,
		onyx.ui.view.NumberValue, ScreenView {
	/**
	 * Holds the last pointer position from presses and releases; drags pass their coordinates to
	 * setSize instead.
	 */
	public PointerPosition pointerTracker;

	private static javax.microedition.widget.Command back = AppController.defaultStyle;
	private static javax.microedition.widget.Command def = new javax.microedition.widget.Command(Messages.submitLabel, 4, 2);
	/**
	 * Layer where dispatchContentChange stops its top-down repaint; set by attachDrawable.
	 */
	private DrawSurface focusedItem;
	/**
	 * Set when a press comes within 250 ms of the previous one, or when popup content handled a
	 * code in dispatchKey. ghm7(int, int) skips its release handling while it is set and then
	 * clears it.
	 */
	private boolean doubleClick;
	private long lastClick;
	/**
	 * Last animation given to setContent, which also receives key codes while a popup is open;
	 * popup refers to it only after attachContent has accepted it.
	 */
	private Animation2 content;
	public int touchX;
	public int touchY;
	protected boolean closeOnTouch;
	/**
	 * Touch-grid lines at one and two thirds of the view, recomputed by the constructor and by
	 * relayout from width and height.
	 */
	private int topBarrier;
	private int botBarrier;
	private int leftBarrier;
	private int rightBarrier;
	protected boolean popupOpen;
	protected boolean needsRelayout;
	/**
	 * Layer that captured the current gesture, set by a press or bounds hit; release, drag and key
	 * calls go straight to it instead of searching the list.
	 */
	private DrawSurface currentItem;
	protected Animation2 popup;
	protected boolean firstLayout = true;
	/**
	 * Layers in ascending getColorDepth order: index 0 paints first and the last element is on
	 * top, so event loops walk from the end.
	 */
	private Vector items;
	/**
	 * Cached items.size() read by every event and paint loop; addItem, removeItem and clearItems
	 * must refresh it after changing items.
	 */
	private int itemCount;
	protected int width;
	protected int height;
	/**
	 * Set by the bounds call ges8(int, int, int, int) and cleared by the next release; while it is
	 * set, key dispatch, presses and drags are ignored.
	 */
	protected boolean layouting;

	public BaseScreen() {
		if (this instanceof ValueSource)
			((ValueSource) this).setRequired(true);
		// apply the full display setting
		ilgi(AppController.fullDisplay);
		items = new Vector();

		// A non-positive canvas size falls back to the display's maximum canvas size.
		width = getWidth() > 0 ? getWidth() : AppController.getDisplay().getCanvasMaxSize().getScreenWidth(0);
		height = getHeight() > 0 ? getHeight() : AppController.getDisplay().getCanvasMaxSize().getScreenHeight(0);

		pointerTracker = new PointerPosition(this);

		// Integer thirds: a 240x320 view gives x barriers 80 and 160 and y barriers 106 and 212.
		int xgrip = width / 3;
		int ygrip = height / 3;
		leftBarrier = xgrip;
		rightBarrier = 2 * xgrip;
		topBarrier = ygrip;
		botBarrier = 2 * ygrip;

		// commands are only registered outside of the full display mode
		if (!AppController.fullDisplay) {
			ges8(this);
			ges8(back);
			ges8(def);
		}
	}

	@Override
	public boolean isReady() {
		// Ready means the lowest layer is a DrawSurface that already has a native image; an empty
		// list is never ready.
		if (items == null || items.size() <= 0)
			return false;

		Object o = items.firstElement();
		if (o instanceof DrawSurface)
			return ((DrawSurface) o).getNativeImage() != null;

		return false;
	}

	@Override
	public void setContent(Object c) {
		setContent((Animation2) c, false);
	}

	@Override
	public void attachDrawable(Object c, DrawSurface p) {
		focusedItem = p;
		setContent((Animation2) c, false);
	}

	@Override
	public boolean isFocused() {
		return false;
	}

	@Override
	public boolean isTrue() {
		return false;
	}

	public void setContent(Animation2 c, boolean ct) {
		// Ignored when c is already the popup, or when a popup is open and c is not null; passing
		// null closes the popup and drops the content.
		if (popup == c || (popupOpen && c != null))
			return;

		popupOpen = false;
		popup = null;

		content = c;
		closeOnTouch = ct;

		// content is replaced even if attachContent refuses to open it, and popup then stays null.
		if (content != null) {
			content.stopRendering = false;
			attachContent(c);
		}

	}

	public Object getContent() {
		return content;
	}

	/**
	 * Removes the popup content.
	 */
	public void clearPopup() {
		setContent((Animation2) null, false);
	}

	@Override
	public boolean isLocked() {
		return popup != null;
	}

	public boolean isClosable() {
		return closeOnTouch;
	}

	@Override
	public void resetView() {
		closeOnTouch = false;

		if (content != null)
			content.stop();

		if (popup != null)
			popup.stop();
	}

	/**
	 * Repaints CanvasLayers from the top down until it reaches focusedItem, which is not repainted
	 * itself; if focusedItem is not in the list, every CanvasLayer is repainted.
	 */
	private void dispatchContentChange(Animation2 popup, javax.microedition.widget.Graphics g) {
		int count = items.size();

		for (int i = count - 1; i >= 0; i--) {
			Object img = items.elementAt(i);

			if (img instanceof CanvasLayer) {
				CanvasLayer item = (CanvasLayer) img;

				if (item == focusedItem)
					break;

				item.paintContent(g);
			}
		}
	}

	private void attachContent(Animation2 canvas) {
		// Opens the popup only if the first advanceFrame call returns true. The first frame is
		// drawn into the graphics from createFrameForView before the animation is posted to the
		// display.
		if (canvas != null && canvas.advanceFrame()) {
			canvas.setView(this);

			javax.microedition.widget.Graphics g = canvas.createFrameForView();

			if (g != null) {
				ges8(g);
				canvas.onDraw(g);
			}

			popup = canvas;
			popup.frameCounter = 0;

			AppController.postToDisplay(popup);
		}
	}

	@Override
	public void ges8(javax.microedition.widget.Command c, javax.microedition.widget.Screen s) {
		// The back command becomes code -7 and every other command -5, both routed through
		// ilgi(int).
		if (c == back) {
			ilgi(-7);
		} else
			ilgi(-5);
	}


	@Override
	public int getViewWidth() {
		return width;
	}

	@Override
	public int getViewHeight() {
		return height;
	}

	public void relayout() {

		// needsRelayout is cleared in finally even if a beginPaint throws, so a failed relayout is
		// not retried until the next size notification.
		int xgrip = width / 3;
		int ygrip = height / 3;
		leftBarrier = xgrip;
		rightBarrier = 2 * xgrip;
		topBarrier = ygrip;
		botBarrier = 2 * ygrip;

		try {
			for (int i = 0; i < items.size(); i++) {
				// Every element must be a DrawSurface, or this cast throws ClassCastException.
				DrawSurface item = (DrawSurface) items.elementAt(i);
				item.beginPaint();
			}
		} catch (IllegalArgumentException ignore) {
			throw ignore;
		} finally {
			needsRelayout = false;
		}
	}

	@Override
	public void run() {
		kfmz();
	}

	@Override
	protected void ilgi(int code) {
		// Offers the code to the layers top-down until isPointClipped returns true; while a popup
		// is open, the code goes to the content instead. After dispatch, a backlight level other
		// than -1 is set to 2. Any failure is logged, not thrown.
		try {
			if (!popupOpen && items != null) {
				for (int i = itemCount - 1; i >= 0; i--) {
					DrawSurface item = (DrawSurface) items.elementAt(i);

					if (item != null && item.isPointClipped(code)) {
						break;
					}
				}
			} else if (content != null) {
				content.isHandled(ges8(code));
			}

			if (AppController.instance != null && AppController.instance.backLight != null
					&& AppController.instance.backLight.getLevel() != -1) {
				AppController.instance.backLight.setLevel(2);
			}
		} catch (Throwable e) {
			Logger.logException("key err", e);
		}
	}

	@Override
	protected void ghm7(int mapKeyCode) {
		// Layers are asked top-down until isColorSupported returns true; nothing is dispatched
		// while a popup is open.
		if (!popupOpen && items != null) {
			for (int i = itemCount - 1; i >= 0; i--) {
				DrawSurface item = (DrawSurface) items.elementAt(i);

				if (item.isColorSupported(mapKeyCode)) {
					return;
				}
			}
		}
	}

	protected void dispatchKey(int code) {
		// A captured currentItem gets the code alone, whatever it returns; otherwise layers are
		// tried top-down until hasFlag returns true. When popup content handles the code,
		// doubleClick is set so the following release is skipped.
		if (!layouting) {
			if (!popupOpen && items != null) {
				if (currentItem != null) {
					currentItem.hasFlag(code);
				} else
					for (int i = itemCount - 1; i >= 0; i--) {
						DrawSurface item = (DrawSurface) items.elementAt(i);

						if (item.hasFlag(code)) {
							break;
						}
					}
			} else if (content != null) {
				if (content.isHandled(code))
					doubleClick = true;
			}
		}
	}

	@Override
	protected void ges8(int x, int y, int w, int h) {
		// Starts a layouting phase that lasts until the next release and captures the topmost
		// layer whose isRectInside accepts the rectangle. With a popup open and present, the
		// rectangle goes to the popup and no layer is captured.
		layouting = true;

		currentItem = null;

		if (items != null) {
			if (!popupOpen) {
				for (int i = itemCount - 1; i >= 0; i--) {
					DrawSurface item = (DrawSurface) items.elementAt(i);

					if (item.isRectInside(x, y, w, h)) {
						currentItem = item;
						return;
					}
				}
			} else if (popup == null) {
				for (int i = itemCount - 1; i >= 0; i--) {
					DrawSurface item = (DrawSurface) items.elementAt(i);

					if (item.isRectInside(x, y, w, h)) {
						currentItem = item;
						return;
					}
				}
			} else {
				popup.onBoundsChanged(x, y, w, h);
			}
		}
	}

	@Override
	public void ges8(int x, int y) {
		try {
			handlePointerPress(x, y);
		} catch (Exception e) {
			Logger.logException("#pointerPressed1", e);
		}
	}

	public boolean handlePointerPress(int x, int y) {
		// Returns true only when a layer's isPixelInside accepted the point and the press did not
		// land in a corner zone. A press within 250 ms of the previous one is recorded but not
		// dispatched.
		boolean processed = false;

		pointerTracker.setPosition(x, y);

		if (!layouting) {
			long mills = System.currentTimeMillis();
			long timeDiff = mills - lastClick;
			doubleClick = timeDiff < 250;
			lastClick = mills;

			currentItem = null;

			if (items != null) {
				touchX = x;
				touchY = y;

				if (!doubleClick) {
					if (!popupOpen) {
						for (int i = itemCount - 1; i >= 0; i--) {
							DrawSurface item = (DrawSurface) items.elementAt(i);

							if (item.isPixelInside(x, y)) {
								processed = true;
								currentItem = item;
								break;
							}
						}
					} else {
						if (popup != null)
							popup.onLayout(x, y);
					}

					if (AppController.instance != null && AppController.instance.backLight != null
							&& AppController.instance.backLight.getLevel() != -1) {
						AppController.instance.backLight.setLevel(2);
					}

					// map the touch zone to a direction key, the center to fire
					int key = 0;

					// On a 240x320 view, x=50, y=150 gives 2; x=120, y=50 gives 1; x=120, y=150
					// falls through to 8.
					if (x < leftBarrier)
						key = 2;
					else if (x > rightBarrier)
						key = 5;

					if (key == 0) {
						if (y < topBarrier)
							key = 1;
						else if (y > botBarrier)
							key = 6;
					} else {
						// A side-column press outside the middle row, such as x=50, y=50, is a
						// corner: no code is dispatched and false is returned even if a layer was
						// hit.
						if (y < topBarrier || y > botBarrier)
							return false;
					}


					int skey;

					if (key != 0) {
						skey = key;
						dispatchKey(skey);
					} else {
						skey = 8;
						dispatchKey(skey);
					}
				}
			}
		}

		return processed;
	}

	@Override
	protected void ilgi(int x, int y, int w, int h) {
		try {
			// Goes to the captured layer, or else top-down until setClip returns true; the popup
			// then gets the same rectangle, and the layouting phase ends here.
			if (currentItem != null) {
				currentItem.setClip(x, y, w, h);
			} else {
				for (int i = itemCount - 1; i >= 0; i--) {
					DrawSurface item = (DrawSurface) items.elementAt(i);

					if (item.setClip(x, y, w, h)) {
						break;
					}
				}
			}

			if (popupOpen && popup != null) {
				popup.onStateChanged(x, y, w, h);
			}

			if (layouting)
				layouting = false;
		} catch (Exception e) {
			Logger.logException("#pointerReleased2", e);
		}
	}

	@Override
	protected void ghm7(int x, int y) {
		try {
			// A release during layouting becomes the rectangle release with -1 width and height,
			// which ends the phase. Otherwise the release is dispatched unless doubleClick is set,
			// and doubleClick is cleared afterward.
			pointerTracker.setPosition(x, y);

			if (layouting) {
				ilgi(x, y, -1, -1);
				layouting = false;
			} else {
				if (!doubleClick) {
					if (currentItem != null) {
						currentItem.setClipOrigin(x, y);
					} else {
						for (int i = itemCount - 1; i >= 0; i--) {
							DrawSurface item = (DrawSurface) items.elementAt(i);

							if (item.setClipOrigin(x, y)) {
								break;
							}
						}
					}

					if (popupOpen && popup != null) {
						popup.onSizeChanged(x, y);
					}
				}

				doubleClick = false;
			}

		} catch (Exception e) {
			Logger.logException("#pointerReleased1", e);
		}

	}

	@Override
	protected void ghm7(int x, int y, int w, int h) {
		try {
			// Goes to the captured layer, or top-down until isRectVisible returns true; errors are
			// logged.
			if (currentItem != null) {
				currentItem.isRectVisible(x, y, w, h);
			} else
				for (int i = itemCount - 1; i >= 0; i--) {
					DrawSurface item = (DrawSurface) items.elementAt(i);

					if (item.isRectVisible(x, y, w, h)) {
						break;
					}
				}
		} catch (Exception e) {
			Logger.logException("#pointerDragged2", e);
		}
	}

	@Override
	protected void ilgi(int x, int y) {
		try {
			// Ignored while layouting. An alive popup that canRepeat takes the move; otherwise it
			// goes to the captured layer, or to layers top-down until isVisibleAt returns true.
			pointerTracker.setSize(x, y);

			if (!layouting) {

				if (popupOpen && popup != null && popup.isAlive() && popup.canRepeat()) {
					popup.onMove(x, y);
				} else {
					if (currentItem != null) {
						currentItem.isVisibleAt(x, y);
					} else
						for (int i = itemCount - 1; i >= 0; i--) {
							DrawSurface item = (DrawSurface) items.elementAt(i);

							if (item.isVisibleAt(x, y)) {
								break;
							}
						}
				}
			}
		} catch (Exception e) {
			Logger.logException("#pointerDragged1", e);
		}
	}

	@Override
	public void y82u(int width, int height) {
		// on iPhone every size notification refreshes the view
		boolean refreshView = firstLayout || DebugUtil.getPlatform() == PlatformType.iPhone
				|| this.width != width || this.height != height;

		if (refreshView) {
			firstLayout = false;
			needsRelayout = true;

			this.width = width;
			this.height = height;

			kfmz();
		}
	}

	@Override
	public final void kfmz() {
		// On Android, repaint requests are dropped while a popup is open. showView bypasses
		// this.
		if (DebugUtil.getPlatform() == PlatformType.Android) {
			if (!popupOpen) {
				super.kfmz();
			}
		} else
			super.kfmz();
	}

	@Override
	public final void showView() {
		super.kfmz();
	}

	/**
	 * The screen is the whole view: hiding a layer repaints it, and bounds repaint that part.
	 */
	@Override
	public void hideView() {
		kfmz();
	}

	@Override
	public void setViewBounds(int x, int y, int width, int height) {
		y82u(x, y, width, height);
	}

	@Override
	public void releaseView() {
		resetView();
	}

	@Override
	protected void ges8(javax.microedition.widget.Graphics g) {
		// Paints one frame in this order: any pending relayout, then layers without a native image
		// bottom-up when no popup is open, then one popup step. If relayout throws
		// IllegalArgumentException, the frame is skipped.
		if (needsRelayout) {
			try {
				relayout();
			} catch (IllegalArgumentException e) {
				return;
			}
		}

		if (!popupOpen) {
			for (int i = 0; i < itemCount; i++) {
				Object img = items.elementAt(i);

				if (img instanceof CanvasLayer) {
					CanvasLayer item = (CanvasLayer) img;

					if (item.getNativeImage() == null)
						item.paintContent(g);
				}
			}
		}

		// Reads the field once, so this frame keeps working on one animation even after this.popup
		// is cleared below.
		Animation2 popup = this.popup;

		if (popup != null) {
			int height = popup.getFullHeight();
			int width = popup.getFullWidth();
			int top = popup.getTop();
			int canvasWidth = g.a64();
			int canvasHeight = g.bibe();
			int left = g.kfmz();

			if (!popup.hidden && height > 0 && width > 0 && top == left && height == canvasHeight && width != canvasWidth) {
				// no effect
			}

			if (popup.isAlive()) {
				Runnable r;

				// True keeps the popup open for another frame; false draws its final frame, resets
				// it and closes it. Any Runnable the drawing returns is posted to the display.
				if (popup.advanceFrame()) {
					popupOpen = true;
					r = popup.drawFrame(g);

					if (popup.smoothing) {
						dispatchContentChange(popup, g);
					}

				} else {
					popupOpen = false;
					r = popup.drawAndReset(g);

					if (popup.smoothing) {
						dispatchContentChange(popup, g);
					}
					this.popup = null;
				}

				if (r != null)
					AppController.postToDisplay(r);
			} else {
				// When the popup is no longer alive and was open, every CanvasLayer is repainted,
				// including those with a native image, before the popup state is reset.
				if (popupOpen) {
					for (int i = 0; i < itemCount; i++) {
						Object img = items.elementAt(i);

						if (img instanceof CanvasLayer) {
							CanvasLayer item = (CanvasLayer) img;
							item.paintContent(g);
						}
					}
				}

				popupOpen = false;
				closeOnTouch = false;
				this.popup = null;
			}
		}
	}

	public boolean containsItem(DrawSurface item) {
		boolean found = false;

		if (items != null)
			found = items.contains(item);

		return found;
	}

	/**
	 * Only MenuList2 layers are checked; other layers never count as animating.
	 */
	public boolean hasAnimatingItem() {
		boolean animating = false;

		if (items != null) {
			for (int i = 0, j = items.size(); i < j; i++) {
				Object img = items.elementAt(i);

				if (img instanceof MenuList2) {
					MenuList2 list = (MenuList2) img;

					if (list.isAnimating()) {
						animating = true;
						break;
					}
				}
			}
		}

		return animating;
	}

	public void addItem(DrawSurface item) {
		// Inserts before the first layer with a strictly greater depth, so equal depths keep
		// insertion order: depths 1,3,3 plus a new 2 give 1,2,3,3, and a new 3 goes last. A
		// duplicate is not reinserted, but its native image is still passed to addValue.
		if (!items.contains(item)) {
			int z = item.getColorDepth();
			boolean added = true;

			// keep the items sorted by their z order
			for (int i = 0; added && i < itemCount; i++) {
				int z2 = ((DrawSurface) items.elementAt(i)).getColorDepth();

				if (z2 > z) {
					items.insertElementAt(item, i);
					added = false;
				}
			}

			if (added) {
				items.addElement(item);
			}

			itemCount = items.size();

			if (item instanceof CanvasLayer) {
				((CanvasLayer) item).setView(this);
			}
		}

		Object img = item.getNativeImage();
		if (img != null && this instanceof ValueSource)
			((ValueSource) this).addValue(img);
	}

	public void removeItem(DrawSurface item) {
		// Removing an absent item skips the list change but still passes its native image to
		// addObject when this screen is a ValueSource.
		items.removeElement(item);

		Object img = item.getNativeImage();
		if (img != null && this instanceof ValueSource)
			((ValueSource) this).addObject(img);

		itemCount = items.size();
	}

	public DrawSurface getTopItem() {
		// Returns the highest-depth layer; Vector.lastElement throws NoSuchElementException when
		// the list is empty.
		return items != null ? (DrawSurface) items.lastElement() : null;
	}

	public void clearItems() {
		if (items != null) {
			items.removeAllElements();
			itemCount = 0;
		}
	}

	public boolean isCurrent() {
		return AppController.getDisplay().getCurrent() == this;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		clearItems();
	}

	@Override
	public int asInt() {
		return 2;
	}
}
