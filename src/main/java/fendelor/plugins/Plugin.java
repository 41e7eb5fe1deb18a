package fendelor.plugins;

/** Plugin wird
 * 1. erzeugt.<br>
 * 2. beim startup initialisiert<br>
 * 3. im request init dynamisch initiaisiert */
public interface Plugin {
	/**
	 * Lets a plugin start later if it was not initialized at startup; BasePlugin makes repeat
	 * calls no-ops.
	 */
	public abstract void requestInit();
	public abstract String getName();
}
