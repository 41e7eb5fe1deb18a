/*
 * Keeps the largest non-negative value read from the Altitude statistic while that statistic
 * reports pending. It publishes that maximum, or 0 when none has been seen. Altitude is looked up
 * by its slot on every apply.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;

public class AltitudeMaxTrack extends StatisticValue {
	public static int maxTrackSlot = -3000000;

	private static String title = Messages.ALTITUDE_MAX_TITLE;
	private static String unit = Messages.ALTITUDE_MAX_UNIT;

	private StatsService altitudeSource = null;
	private  int trackSlot = -3000000;
	private int trackMax = -3000000;
	private int trackDelta = -3000000;

	public AltitudeMaxTrack(int key){
		super(key, title, unit, "statistic_hohe_max.png", 3);
		maxTrackSlot = key;
		trackSlot = Altitude.altitudeSlot;
		altitudeSource = (StatsManager.getInstance());
		if(maxTrackSlot < trackSlot) Logger.logHint("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);

	}

	/** 
	 * Handles the Track Data
	 */
	@Override
	public void apply(GpsFix location, int t) {
		// trackDelta receives Altitude's current int value, not a difference.
		trackDelta = altitudeSource.getStatistic(trackSlot).getIntValue();
		if (altitudeSource.getStatistic(trackSlot).isPending()){
			// Negative readings never count; e.g. a stored 200 with reading 180 stays 200, while a
			// reading of 220 replaces it.
			if ((trackMax <= trackDelta ||trackMax == -3000000) && trackDelta >=0) {
				trackMax =  trackDelta;
			}
		}
		if (trackMax != -3000000)
			value =  trackMax;
		else value =0;

		publish();
	}

	/**
	 * Resets the stored maximum
	 */
	@Override
	public void reset() {
		super.reset();
		// With trackMax back at -3000000, the next pending non-negative reading is taken as is,
		// and value shows 0 until then.
		trackMax = -3000000;
		trackDelta = -3000000;
	}


	@Override
	public int getGroupId() {
		return 17;
	}

}
