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
	public boolean isEnabled() {
		// Evaluated again each time the enabled state is queried.
		return screen.switchTo3dMap();
	}
}
