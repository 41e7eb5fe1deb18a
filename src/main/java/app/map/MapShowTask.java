/*
 * Makes the map view visible, clears its rendering flag and requests a frame, so the next
 * onDrawFrame calls destroyRender.
 */
package app.map;

import android.opengl.GLSurfaceView;
import android.view.View;

class MapShowTask implements Runnable {
	final GLMap map;

	MapShowTask(GLMap map) {
		this.map = map;
	}

	@Override
	public void run() {
		map.setVisibility(View.VISIBLE);
		((GLMap) map).rendering = false;
		map.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		map.requestRender();
	}

}
