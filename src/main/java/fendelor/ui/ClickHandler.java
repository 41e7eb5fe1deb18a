/*
 * A label whose command callback ignores the command and source and only calls onStateChanged on
 * its TitledItem owner.
 */
package fendelor.ui;

import onyx.ui.view.Label;

class ClickHandler extends Label {
	final TitledItem owner;

	ClickHandler(TitledItem owner, String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public void ges8(javax.microedition.widget.Command c, javax.microedition.widget.DisplayItem src) {
		owner.onStateChanged();
	}
}
