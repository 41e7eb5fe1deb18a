/*
 * Static registry of the current AppHost, whose history vector also serves as the listener list
 * for map events, plus license-driven flag updates on TrialTimer. setCurrentMap empties the
 * history so that entries do not carry over between hosts. addHistory and dispatchEvent
 * dereference the current host, so a host must be set before they are called.
 */
package fendelor.apps.commands;

import java.util.Enumeration;
import java.util.Vector;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;

public class MapRegistry {
	public static boolean licensed;
	public static AppHost currentMap ;

	public static void setCurrentMap(AppHost app) {
		currentMap = app;
		if (currentMap != null && currentMap.getHistory() != null)
			currentMap.getHistory().removeAllElements();
	}

	/**
	 * Latches licensed once the license manager reports ready, then sets TrialTimer flags 7, 16
	 * and 8 as they apply; this method only adds flags.
	 */
	public static void updateFlags(boolean mapAware) {
		if (!licensed) {
			licensed = LicenseManager.getInstance().isReady();
		}
		if (mapAware || licensed) {
			TrialTimer.setFlag(7);
		}
		// Flag 16 comes from a trial or ready license; once it is set, the license lookup is
		// skipped.
		if (!TrialTimer.hasFlag(16)) {
			if (LicenseManager.getInstance().hasTrialLicense() || licensed) {
				TrialTimer.setFlag(16);
			}
		}
		if (!TrialTimer.hasFlag(8)) {
			if (LicenseManager.getInstance().hasPremiumLicense()) {
				TrialTimer.setFlag(8);
			}
		}
	}

	public final static AppHost getCurrentMap() {
		return currentMap;
	}

	/**
	 * Duplicates, judged by Vector.contains and so by equals, are logged and not added again.
	 */
	public static void addHistory(Object sub) {
		Vector history = currentMap.getHistory();
		if (history.contains(sub)) {
		    Logger.debug(Messages.alreadyAdded + " : " + sub.toString());
		} else {
		    history.addElement(sub);
		}
	}

	/**
	 * Only history entries that implement MapEventListener receive the event, in insertion order.
	 */
	public static void dispatchEvent(int id, Object data) {
		Enumeration e = currentMap.getHistory().elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o != null && o instanceof MapEventListener) {
				((MapEventListener) o).onEvent(id, data);
			}
		}
	}

	/**
	 * Returns whether the perspective view is enabled.
	 */
	public static boolean isPerspectiveEnabled() {
        return AppController.perspectiveEnabled;
	}

	public static final void init() {
	}

	/**
	 * True when a host exists and it returns a text for the key "Net".
	 */
	public static boolean hasNetMap() {
		return currentMap != null && currentMap.getText("Net") != null;
	}

	public static void clearMap() {
		currentMap = null;
	}

	/**
	 * True once updateFlags has found a ready license; trial time does not count.
	 */
	public static boolean isUnlocked() {
		return licensed;
	}

	/**
	 * Callers run this after they dropped large objects (maps, tiles, connections).
	 */
	public static void release() {
		System.gc();
	}
}
