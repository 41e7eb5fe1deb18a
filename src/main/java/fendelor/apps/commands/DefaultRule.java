package fendelor.apps.commands;

import app.map.MapSession;

/** Rule that always accepts. */
class DefaultRule extends Rule {
	
	/** @return always true. */
	@Override
	public boolean handle(final boolean visible, final MapSession canvas, final int x, final int y, final int zoom) {
		// This accepts regardless of visibility, position and zoom.
		return true;
	}
	
	/** @return empty String. */
	@Override
	public String getChecked() {
		return "";
	}
}
