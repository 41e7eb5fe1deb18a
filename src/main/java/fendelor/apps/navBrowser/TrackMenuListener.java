package fendelor.apps.navBrowser;

import fendelor.ui.MenuList;

class TrackMenuListener extends MenuList {
	final NavBrowser owner;
	TrackMenuListener(NavBrowser owner) {
		this.owner = owner;
	}

	/**
	 * Always returns true; onMenuItem runs only when the base did not handle the item and cont is
	 * set.
	 */
	public boolean dispatchCommand(boolean cont, Object item, int code) {
		if (super.dispatchCommand(cont, item, code))
			return true;
		// default
		if (cont)
			owner.onMenuItem(item);
		return true;
	}
	
	public String toString() {
		return "TRACKMENU";
	}
}
