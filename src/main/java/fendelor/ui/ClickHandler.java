package fendelor.ui;

import onyx.ui.view.Label;

class ClickHandler extends Label {
	final TitledItem owner;

	ClickHandler(TitledItem owner, String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public void ges8(javax.microedition.nqy2.av5z c, javax.microedition.nqy2.hnu6 src) {
		owner.onStateChanged();
	}
}
