package onyx.ui.view;

import android.view.View;

import javax.microedition.widget.Screen;

class MenuButton extends IconBadge {
	final WidgetPanel owner;

	MenuButton(WidgetPanel owner, int index, int buttonSize, int paddingSize,
			boolean isEnabled, boolean isOn) {
		super(index, buttonSize, paddingSize, isEnabled, isOn);
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// When the menu is enabled, Screen.defaultItem goes to the listener if one is set. The panel is
		// dismissed either way.
		if (owner.menuEnabled) {
			if (owner.commandListener != null)
				owner.commandListener.ges8(Screen.defaultItem, null);
			owner.dismiss();
		}
	}
}
