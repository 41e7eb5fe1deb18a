package javax.microedition.widget;

import android.view.KeyEvent;

import javax.microedition.midlet.MIDlet;

/**
 * An item that paints itself through Graphics and takes keys and pointer events, shown by a
 * CanvasView.
 */
public abstract class wdf extends BaseItem {
	public static final int UP = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int DOWN = 6;
	public static final int FIRE = 8;

	private final CanvasView view;
	private int lastKey;

	protected wdf(String label) {
		super(label);
		view = new CanvasView(this);
		setPeer(view);
	}

	/**
	 * Paints the content.
	 */
	protected abstract void ges8(Graphics g, int width, int height);

	/**
	 * Pointer pressed.
	 */
	protected void ilgi(int x, int y) {
	}

	/**
	 * Pointer dragged.
	 */
	protected void y82u(int x, int y) {
	}

	/**
	 * Pointer released.
	 */
	protected void ghm7(int x, int y) {
	}

	/**
	 * Key pressed.
	 */
	protected void ilgi(int keyCode) {
	}

	/**
	 * Sets the size of the content in density-independent pixels.
	 */
	protected void ges8(int width, int height) {
		view.setMinimumWidth(MIDlet.dpToPx(width));
		view.setMinimumHeight(MIDlet.dpToPx(height));
		view.requestLayout();
	}

	/**
	 * Repaints the content.
	 */
	protected void ilgi() {
		view.postInvalidate();
	}

	/**
	 * Returns the game action of a key code (0 for none).
	 */
	protected int ges8(int keyCode) {
		switch (keyCode) {
		case UP: case LEFT: case RIGHT: case DOWN: case FIRE:
			return keyCode;
		case '2':
			return UP;
		case '4':
			return LEFT;
		case '6':
			return RIGHT;
		case '8':
			return DOWN;
		case '5':
			return FIRE;
		}
		return 0;
	}

	public int getGameAction(int keyCode) {
		return ges8(keyCode);
	}

	void draw(Graphics g, int width, int height) {
		ges8(g, width, height);
	}

	void pointerPressed(int x, int y) {
		ilgi(x, y);
	}

	void pointerDragged(int x, int y) {
		y82u(x, y);
	}

	void pointerReleased(int x, int y) {
		ghm7(x, y);
	}

	/**
	 * Maps an Android key to a key code: the direction keys and the centre key give their game
	 * action, keys with a character give it, others their negated Android code.
	 */
	static int mapKey(wdf item, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return UP;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return FIRE;
		}
		int c = event.getUnicodeChar();
		return c > 0 ? c : -event.getKeyCode();
	}

	void setLastKey(int key) {
		lastKey = key;
	}

	/**
	 * Hands a key to the item; returns whether the item takes it (a game action).
	 */
	boolean dispatchEvent(int key, int x, int y, Object data) {
		if (key == 0 || ges8(key) == 0)
			return false;
		ilgi(key);
		return true;
	}

	/**
	 * Called when the item's view loses the focus.
	 */
	protected void onFocusLost() {
	}
}
