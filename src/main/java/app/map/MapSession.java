package app.map;

import fendelor.coord.GeoPoint;
import fendelor.license.KeyBytes;

/**
 * Map state the renderer asks for: scale, license, readiness and tiles for an anchor point.
 */
public interface MapSession {

	boolean isOnline();

	boolean isPaused();

	double getScale();

	KeyBytes getLicense();

	int[] resolveTiles(GeoPoint anchor, int[] reusePair);

	boolean isReady();

	GeoPoint toCoordinate2(int localX, int localY);
}
