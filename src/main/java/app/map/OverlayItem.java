package app.map;

import app.map.MapRenderStarter;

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
	public void setListener(MapRenderStarter mapRenderStarter) {
		mapLayer.overlayView.setRenderStarter(mapRenderStarter);
	}
}
