/*
 * Hands each write call to a new NmeaLogTask that reads the given path as a setting.
 */
package fendelor.apps.navBrowser;

import fendelor.app.util.ReportWriter;

class NmeaLogListener implements ReportWriter {
	final NavBrowser owner;

	NmeaLogListener(NavBrowser owner) {
		this.owner = owner;
	}

	public void write(String path) {
		new NmeaLogTask(this, path).start();
	}
}
