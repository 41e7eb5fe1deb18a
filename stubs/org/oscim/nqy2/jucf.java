/* Stand-in for the vector-map library's android MapView (a GLSurfaceView holding the Map) (obfuscated name org.oscim.nqy2.jucf), which is not in the tree. */
package org.oscim.nqy2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class jucf extends GLSurfaceView {
	/** the map */
	protected final org.oscim.nqy2.vkzq ilgi;
	protected final org.oscim.z0.vpu viewport;

	public jucf(Context context, AttributeSet attrs, org.oscim.z0.vpu viewport) {
		super(context, attrs);
		this.viewport = viewport;
		this.ilgi = new org.oscim.nqy2.vkzq(this, viewport);
	}

	/** The view's size is the viewport's screen size, which the project's screen-to-map conversion reads. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (viewport != null) {
			viewport.ges8(w, h);
		}
	}

	public org.oscim.z0.uzv getMap() {
		return ilgi;
	}
}
