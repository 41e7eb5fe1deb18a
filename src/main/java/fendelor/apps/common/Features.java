package fendelor.apps.common;

import fendelor.apps.commands.TrialTimer;

/**
 * The enabled features of the program: the flag bits the licences set in TrialTimer, and an
 * import that waits for the next start.
 */
public class Features {
	private static Features instance;

	/** A file handed to the program that is imported on the next start; null when none. */
	Object pendingImport;

	public static Features getInstance() {
		if (instance == null)
			instance = new Features();
		return instance;
	}

	/**
	 * @param flag feature bit as set by MapRegistry.updateFlags.
	 */
	public static boolean has(int flag) {
		return TrialTimer.hasFlag(flag);
	}

	public Object getPendingImport() {
		return pendingImport;
	}
}
