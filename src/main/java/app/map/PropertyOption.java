/*
 * Button whose on-state is not stored but read each time from the screen's switchTo3dMap result.
 */
package app.map;

import fendelor.ui.Button2;

class PropertyOption extends Button2 {
	final MapScreen screen;

	PropertyOption(MapScreen gdms, int key, String label, String longLabel,
			boolean selected, Object value) {
		super(key, label, longLabel, selected, value);
		this.screen = gdms;
	}

	@Override
	public boolean isOn() {
		return screen.switchTo3dMap();
	}
}
