/*
 * Tracks the highest altitude seen. It is first seeded from the end point of the start-position
 * track and then raised by the Altitude statistic's pending values. maxAltitude holds Altitude's
 * slot key, not a height, and apply uses it with StatsManager to fetch that statistic on every
 * call. The seeding call returns without publishing.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import fendelor.track.Track;

public class AltitudeMax extends StatisticValue {
	public static int maxAltSlot = -3000000;

	private static String title = Messages.ALTITUDE_MAX_TITLE;
	private static String unit = Messages.ALTITUDE_MAX_UNIT;

	private StatsService altitudeSource = null;
	private  int maxAltitude = -3000000;
	private int lastMax = -3000000;
	private int lastDelta = -3000000;
	
	
	public AltitudeMax(int key){
		super(key, title, unit, "statistic_hohe_max.png", 4);
		maxAltSlot = key;
		// This is Altitude's slot key, used for the lookup in apply.
		maxAltitude = Altitude.altitudeSlot;
		altitudeSource = (StatsManager.getInstance());
		if(maxAltSlot < maxAltitude) Logger.logHint("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
		
	}

	
	/** 
	 * Handles the Track Data
	 */
	@Override
	public void apply(GpsFix location, int t) {
			// Seeding runs only while value is still -3000000; without a start track or end point
			// the code falls through to the normal update.
			if(value == -3000000) {
				// take the altitude of the start track's end point as first value
				Track begin =  MapRegistry
						.getCurrentMap()
						.getPositionController()
						.getStartPosition();
				if (begin != null && begin.endPoint!=null){
					value =  (int)begin.endPoint.getAltitude();
					return;
				}				
			}

		// After seeding, value is raised to the filtered altitude of a fix whenever that is higher, then
		// published.
		StatisticValue altitude = altitudeSource.getStatistic(maxAltitude);
		// E.g. value 300 with Altitude pending at 310 becomes 310, while a non-pending or lower
		// reading leaves 300; a null location skips raising but still publishes.
		if (location != null && altitude.isPending() && altitude.getIntValue() > value) value = altitude.getIntValue();
		publish();
	}

	@Override
	public void reset() {
		// Besides super.reset, only lastMax and lastDelta are cleared here.
		super.reset();
		lastMax = -3000000;
		lastDelta = -3000000;
	}

	@Override
	public int getGroupId() {
		return 18;
	}

}
