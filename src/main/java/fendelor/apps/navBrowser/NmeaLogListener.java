package fendelor.apps.navBrowser;

import fendelor.util.ValueListener;

class NmeaLogListener implements ValueListener {
	final NavBrowser owner;

	NmeaLogListener(NavBrowser owner) {
		this.owner = owner;
	}

	/**
	 * Each change starts a new NmeaLogTask for the changed path.
	 */
	public void valueChanged(String path) {
		new NmeaLogTask(this, path).start();
	}
}
