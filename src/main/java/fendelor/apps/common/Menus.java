package fendelor.apps.common;

import fendelor.ui.HelpScreen;
import fendelor.ui.PropertyViewer;

/**
 * The menus kept in static caches.
 */
public class Menus {

	private Menus() {
	}

	/**
	 * Drops the cached help registry and the settings' dynamic commands, so the next start builds
	 * them again.
	 */
	public static void release() {
		HelpScreen.resetInstance();
		PropertyViewer.clearCache();
	}
}
