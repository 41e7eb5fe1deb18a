/*
 * On each fix, passes the second-to-last point of the end-position track to the settings menu,
 * once per new point. It then publishes the selected type's scaling of getCalories, floored at 0.
 * Nothing is published when there is no end track.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.kce.settings.Settings;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

public class GradientRecent extends StatisticBase {
	public static int gradientSlot = -3000000;
	private TrackPoint lastSegment;

	public GradientRecent(int key) {
		super(key, 3);
		gradientSlot = key;
	}
	
	@Override
	public void apply(GpsFix location, int t) {
		Settings settings = Settings.getInstance();
		Track actualTrack = MapRegistry
											.getCurrentMap()
											.getPositionController()
											.getEndPosition();
		if(actualTrack != null) {
			// At least two points are needed, and the newest point is skipped.
			if (actualTrack.getSize() > 1) {
				TrackPoint thisSegment;
				thisSegment = actualTrack.getPoint(actualTrack.getSize() - 2);
				// This is a reference comparison, so the same point object is not sent twice in a
				// row.
				if (lastSegment != thisSegment ) {
					settings.getMenu().update(thisSegment.getTimeMillis(), thisSegment);
					lastSegment = thisSegment;
				}
			}
			int v = lookupValue(settings.getMenu().getCalories(), settings);
			// Negative scaled results become 0.
			value = v < 0 ? 0 : v;
			publish();
		}
		
	}

	@Override
	public int getGroupId() {
		return 14;
	}
}
