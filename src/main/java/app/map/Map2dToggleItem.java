package app.map;

import fendelor.ui.ToggleButton;

/** Shows whether only 2D maps are used; the state is looked up from the map screen.
 */
class Map2dToggleItem extends ToggleButton {
	final MapScreen screen;

	Map2dToggleItem(MapScreen screen, int entryID, String string, String text, boolean b, Object object) {
		super(entryID, string, text, b, object);
		this.screen = screen;
	}

	@Override
	public boolean isOn() {
		// No state is stored here. Each query asks the screen again.
		return screen.switchTo2dMapOnly();
	}
}
