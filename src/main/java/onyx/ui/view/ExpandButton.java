package onyx.ui.view;

import android.view.View;

/**
 * Header icon badge whose click opens the owning panel's context menu, but only while the owner's
 * expanded flag is set.
 */
class ExpandButton extends IconBadge {
	final WidgetPanel owner;

	ExpandButton(WidgetPanel owner, int index, int buttonSize, int paddingSize,
			boolean isEnabled, boolean isOn) {
		super(index, buttonSize, paddingSize, isEnabled, isOn);
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.expanded)
			owner.open();
	}
}
