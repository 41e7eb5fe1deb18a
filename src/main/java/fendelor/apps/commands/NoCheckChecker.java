package fendelor.apps.commands;

import fendelor.lang.Messages;
import fendelor.license.LicenseConstants;
import app.map.MapSession;

/**
 * Allows map versions up to 1, newer ones only when licensed.
 */
class NoCheckChecker extends Rule {
	boolean allowAll;

	public NoCheckChecker(LicenseConstants target) {
		// The license state is read once, so later changes count only after the rule is rebuilt.
		allowAll = target.isReady();
	}

	public boolean handle(boolean ready, MapSession map, int mapVersion, int x,
			int y) {
		// Versions 0 and 1 always pass.
		return mapVersion <= 1 || allowAll;
	}

	public String getChecked() {
		return Messages.basicLicense;
	}
}
