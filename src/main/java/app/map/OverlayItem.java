package app.map;

import fendelor.ui.Animation2;
import fendelor.ui.AppController;

/**
 * An overlay item which can have a logo.
 */
class OverlayItem extends LogoOverlay {

	final MapLayer2D mapLayer;

	OverlayItem(MapLayer2D mapLayer, String title,
			String iconPreNormed, int latNor, int lonNor) {
		super(title, iconPreNormed, latNor, lonNor);
		this.mapLayer = mapLayer;
	}

	@Override
	public void setListener(Animation2 animation) {
		// The zoom animation of the map layer runs as the popup of the application canvas.
		AppController.getInstance().canvas.setContent(animation);
	}
}
