/*
 * Rule that passes a tile position only when it lies inside an area from the license records
 * matching the map's key. The constructor turns each record's geographic box into a tile rectangle
 * once, and handle then tests against these cached rectangles. Tests happen only when the license
 * is not ready or the map is online, and only for paused maps or versions below 4.
 */
package fendelor.apps.commands;

import onyx.geo.BoundingBox;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.license.LicenseConstants;
import fendelor.license.LicenseRecord;
import app.map.MapSession;

class AreaChecker extends Rule {
	private boolean needsCheck;

	private boolean checkAll;

	private Rect areas[];
    public AreaChecker(LicenseConstants target, MapSession map) {
        if (map != null) {
			needsCheck = map.isOnline();
			checkAll = map.isPaused();
		}
		// Records are looked up by the map's license bytes; null yields an empty area array, so
		// every position that gets tested fails.
		LicenseRecord[] all = target.findByKey(map.getLicense().bytes);
		if (all != null) {
			areas = new Rect[all.length];
			for (int i = 0; i < all.length; i++) {
				LicenseRecord record = all[i];
				BoundingBox box = record.getBox();
				// A record without a box covers the world: the whole array is replaced by one huge
				// rectangle and the remaining records are skipped.
				if (box == null) {// World map
					areas = new Rect[] {
						new Rect(this, 0, 0, 2000000000,
								2000000000) };
					break;
				} else {
					// Latitudes are pulled 0.23 degrees inward at both ends before resolving
					// tiles; a box from 47.0 to 48.0 is resolved from 47.23 to 47.77.
					GeoPoint p0 = new GeoPoint(
							box.getMin().getLatitude() + 0.23,
							box.getMin().getLongitude(), 0);
					GeoPoint p1 = new GeoPoint(
							box.getMax().getLatitude() - 0.23,
							box.getMax().getLongitude(), 0);
					int mp0[] = map.resolveTiles(p0, null);
					int mp1[] = map.resolveTiles(p1, null);
					// If the max corner resolves below the min corner on either axis, the
					// rectangle is opened to the upper limit on both axes.
					if (mp1[0] < mp0[0] || mp1[1] < mp0[1]) {
						mp1[0] = 2000000000;
						mp1[1] = 2000000000;
					}
					areas[i] = new Rect(this, mp0[0], mp0[1],
							mp1[0], mp1[1]);
				}
			}
		} else {
			areas = new Rect[0];
		}
	}

	public boolean handle(boolean ready, MapSession map, int mapVersion,
			int x, int y) {
		boolean result = false;
		// A ready license on an offline map passes without a test; among tested maps, version 4
		// and newer pass unless paused.
		if (!ready || needsCheck) {
			if (checkAll || mapVersion < 4) {
				for (int i = 0; i < areas.length; i++) {
					Rect bb = areas[i];
					if (bb.minX <= x && x <= bb.maxX && bb.minY <= y
							&& y <= bb.maxY) {
						result = true;
						break;
					}
				}
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	public String getChecked() {
		return Messages.areaLicense;
	}
}
