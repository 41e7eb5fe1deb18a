/*
 * Hides the GL map, calls its native pause and switches it to redrawing only on request.
 */
package app.map;

import android.opengl.GLSurfaceView;
import android.view.View;

class PauseMapTask implements Runnable {

	final GLMap map;

	PauseMapTask(GLMap m) {
		map = m;
	}

	public void run() {
		map.setVisibility(View.INVISIBLE);
		map.nativeOnPause();
		map.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

}
