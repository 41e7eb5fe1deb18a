package fendelor.apps.commands;

import fendelor.coord.GeoPoint;
import fendelor.coord.MapProjection;

/**
 * A map view drawn by its own renderer (the vector view and the 3-D view): a projection
 * whose pixel-to-coordinate conversion is toCoordinate2, ready once its renderer is.
 */
public interface MapView extends MapProjection {

	/** True once the renderer behind the view has been created. */
	boolean isReady2();

	GeoPoint toCoordinate2(int x, int y);

	default GeoPoint pixelToCoordinate(int x, int y) {
		return toCoordinate2(x, y);
	}
}
