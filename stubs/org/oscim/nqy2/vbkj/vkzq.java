/* Stand-in for the vector-map library's android input MotionEvent adapter (obfuscated name org.oscim.nqy2.vbkj.vkzq), which is not in the tree. */
package org.oscim.nqy2.vbkj;

import android.os.SystemClock;
import android.view.MotionEvent;

public class vkzq {
	public MotionEvent ges8(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	public MotionEvent ges8(int action, int pointerCount, int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		int n = Math.max(1, Math.min(2, pointerCount));
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x1 : x2;
			coords[i].y = i == 0 ? y1 : y2;
		}
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
