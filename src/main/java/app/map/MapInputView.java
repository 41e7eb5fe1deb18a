/*
 * A map view that ignores Android touch events and takes pointer input only through its on...
 * methods. Each method encodes its event through the one shared gestures object and passes the
 * result to the same static call. Single-pointer methods send a code and one coordinate pair.
 * Two-finger methods send a code, then 2, then both pairs.
 */
package app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import onyx.ui.view.NumberValue;

/**
 * A map view that ignores touch events and receives pointer input through
 * explicit calls.
 */
public class MapInputView extends org.oscim.nqy2.jucf implements NumberValue {
	/**
	 * A single instance is reused for every event this view forwards.
	 */
	protected final org.oscim.nqy2.vbkj.vkzq gestures = new org.oscim.nqy2.vbkj.vkzq();
	public MapInputView(Context context) {
		this(context, null, null);
	}

	public MapInputView(Context context, org.oscim.z0.vpu vp) {
		this(context, null, vp);
	}

	public MapInputView(Context context, AttributeSet attrs, org.oscim.z0.vpu vp) {
		super(context, attrs, vp);
	}

	@Override
	public int asInt() {
		return 0;
	}

	@Override
	public boolean isTrue() {
		// Reports true exactly while the view is disabled.
		return !this.isEnabled();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false means the view never consumes touch events.
		return false;
	}

	public void onPointerDown(int x, int y) {
		ilgi.a64.ges8(null, gestures.ges8(0, x, y));
	}

	public void onPointerUp(int x, int y) {
		ilgi.a64.ges8(null, gestures.ges8(1, x, y));
	}

	public void onPointerMove(int x, int y) {
		ilgi.a64.ges8(null, gestures.ges8(2, x, y));
	}

	public void onGestureDown(int fx1, int fy1, int fx2, int fy2) {
		ilgi.a64.ges8(null, gestures.ges8(5,
				2, fx1, fy1, fx2, fy2));
	}

	public void onGestureUp(int fx1, int fy1, int fx2, int fy2) {
		ilgi.a64.ges8(null, gestures.ges8(6,
				2, fx1, fy1, fx2, fy2));
	}

	public void onGestureMove(int fx1, int fy1, int fx2, int fy2) {
		ilgi.a64.ges8(null, gestures.ges8(2,
				2, fx1, fy1, fx2, fy2));
	}

}
