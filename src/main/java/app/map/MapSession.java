package app.map;

import fendelor.coord.GeoPoint;
import fendelor.license.KeyBytes;

/**
 * Map state the renderer asks for: scale, license, tile source and tiles for an anchor point.
 */
public interface MapSession {

	boolean isOnline();

	boolean isPaused();

	double getScale();

	KeyBytes getLicense();

	int[] resolveTiles(GeoPoint anchor, int[] reusePair);

	/** True for a map whose tiles come from a tile server (OpenStreetMap style); such maps need no licence rule. */
	boolean isEditable();

	GeoPoint toCoordinate2(int localX, int localY);
}
