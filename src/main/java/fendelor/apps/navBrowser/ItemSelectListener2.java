package fendelor.apps.navBrowser;

import fendelor.ui.MenuList;

class ItemSelectListener2 extends MenuList {
	final NavBrowser owner;

	ItemSelectListener2(NavBrowser owner) {
		this.owner = owner;
	}

	/**
	 * Always returns true; handleCommand runs only when the base did not handle the item and cont is
	 * set.
	 */
	public boolean dispatchCommand(boolean cont, Object item, int code) {
		if (super.dispatchCommand(cont, item, code))
			return true;
		// default
		if (cont)
			owner.handleCommand(item);
		return true;
	}
}
