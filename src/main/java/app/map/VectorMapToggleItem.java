package app.map;

import fendelor.ui.ToggleButton;

/** Displays a checkmark if the current map is a vector map.
 */
class VectorMapToggleItem extends ToggleButton {
	final MapScreen screen;

	VectorMapToggleItem(MapScreen screen, int entryID, String string, String text, boolean b, Object object) {
		super(entryID, string, text, b, object);
		this.screen = screen;
	}
	@Override
	public boolean isOn() {
		// No state is stored here. Each query asks the screen again.
		return screen.switchToVectorMap();
	}
}
