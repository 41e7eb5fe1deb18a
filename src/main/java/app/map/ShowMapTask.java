/*
 * Shows the GL map, renders it continuously, lets it take focus in touch mode and requests a frame
 * immediately.
 */
package app.map;

import android.opengl.GLSurfaceView;
import android.view.View;

class ShowMapTask implements Runnable {

	final GLMap map;

	ShowMapTask(GLMap m) {
		map = m;
	}

	public void run() {
		map.setVisibility(View.VISIBLE);
		map.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		map.setFocusableInTouchMode(true);
		map.requestRender();
	}

}
