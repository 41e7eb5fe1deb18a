package onyx.ui.view;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.hvnq;

/**
 * Handler that lowers ModeSwitch's shared mode by one, stopping at 0, then passes the new mode to
 * the owner's onModeChanged.
 */
class PrevHandler extends hvnq {
	final ModeSwitch owner;

	PrevHandler(ModeSwitch owner, String normalImage, String activeImage) {
		super(normalImage, activeImage);
		this.owner = owner;
	}

	@Override
	public void ges8() {
		MIDlet.bibe();
		if (ModeSwitch.mode > 0)
			ModeSwitch.mode--;
		owner.onModeChanged(ModeSwitch.mode);
	}
}
