package fendelor.apps.navBrowser;

import fendelor.util.Task;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.Logger;

class NmeaLogTask extends Task {
	final NmeaLogListener parent;
	final String path;

	NmeaLogTask(NmeaLogListener parent, String path) {
		this.parent = parent;
		this.path = path;
	}

	public void execute() {
		// With the setting on, the log goes to nmea.txt appended to the data directory path; with
		// it off, NMEA logging is turned off with null.
		if (PropertyManager.getInstance().getBoolean(path))
			Logger.setNmeaLogFile(NavBrowser.instance.storageDir.getDefaultPath() + "nmea.txt");
		else
			Logger.setNmeaLogFile(null);
	}
}
