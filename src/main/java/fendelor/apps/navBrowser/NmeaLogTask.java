package fendelor.apps.navBrowser;

import fendelor.util.Action;
import fendelor.util.Config;
import fendelor.app.util.Logger;

class NmeaLogTask extends Action {
	final NmeaLogListener parent;
	final String path;

	NmeaLogTask(NmeaLogListener parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	public void perform() {
		// With the setting on, the log goes to nmea.txt appended to the data directory path; with
		// it off, NMEA logging is turned off with null.
		if (Config.getInstance().isSet(path))
			Logger.setNmeaLogFile(NavBrowser.current.dataDir.getPath() + "nmea.txt");
		else
			Logger.setNmeaLogFile(null);
	}
}
