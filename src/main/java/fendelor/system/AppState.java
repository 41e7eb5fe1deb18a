package fendelor.system;

import android.app.ActivityManager;

/**
 * State of the application process as the system sees it.
 */
public class AppState {

	private static final AppState instance = new AppState();

	public static AppState getInstance() {
		return instance;
	}

	/** True while the application has a window the user can see. */
	public boolean isVisible() {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
	}
}
