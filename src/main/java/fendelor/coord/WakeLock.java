package fendelor.coord;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Keeps the screen on while the map is awake, through the window of the running activity.
 */
public class WakeLock {
	private WakeLock() {
	}

	public static void setKeepAlive(final boolean keepAlive) {
		Context context = MIDlet.ges8();
		if (!(context instanceof Activity)) {
			return;
		}
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (keepAlive) {
					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}
}
