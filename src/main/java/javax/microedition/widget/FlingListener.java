/*
 * Stores each fling's horizontal and vertical velocity in the r91s owner's a64 and ch5e fields and
 * consumes the gesture; ItemTouchListener zeros both on every touch down.
 */
package javax.microedition.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {

	final r91s owner;

	FlingListener(final r91s gameCanvas) {
		super();
		this.owner = gameCanvas;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		owner.a64 = velocityX;
		owner.ch5e = velocityY;
		return true;
	}
}
