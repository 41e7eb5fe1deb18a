/*
 * Turns the float value of the statistic under MaxSpeedStatistic.statisticId into a pace of 3600
 * divided by that value, kept in hundredths. It uses a history size of 6. The source is fetched at
 * construction and again in apply while still null, and apply returns unpublished if it stays
 * missing. format shows whole minutes and seconds, or a dashed placeholder when the pace is 0.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;

public class PaceMaxAlt extends StatisticValue {
	public static int paceMaxAltSlot = -3000000;

	private static String title = Messages.PACE_TITLE;
	private static String unit = Messages.PACE_UNIT;
	private float maxSpeed = -3000000;
	private float paceSeconds = -3000000;
	private float value1 = -3000000;
	private StatisticValue paceSource = null;
	
	public PaceMaxAlt(int key){
		super(key, title, unit, 100, "statistic_speed_max.png", 6);
		paceMaxAltSlot = key;
		// A key below PaceStatistic.statisticId is only logged.
		if (paceMaxAltSlot < PaceStatistic.statisticId)
			Logger.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
		paceSource = (StatsManager.getInstance()).getStatistic(MaxSpeedStatistic.statisticId);
	}


	@Override
	public void apply(GpsFix location, int t) {
		if (paceSource == null) {
			paceSource = (StatsManager.getInstance()).getStatistic(MaxSpeedStatistic.statisticId);
			if (paceSource == null) {
				Logger.logError("ERROR: " + this.getClass().getName() + ", no StatisticValuePace instance!");
				return;
			}
		}
		if (paceSource.isPending() && paceSource.getFloatValue() > 0) {
			// E.g. 8.0 gives 450 seconds and value 45000, formatted as 7:30.
			value1 = 1F * 3600F / paceSource.getFloatValue();
			value = (int)(value1 * 100.0f);
		} else {
			value = 0;
		}
		publish();
	}
	
	@Override
	public String format(){
		// Dividing by 100 drops the hundredths, so values under 100 show the placeholder.
		int v = value / 100;
		String s;
		if ( v > 0) {
			int tmp = (v % 60);
		    String sec= String.valueOf(tmp);
			// Seconds below 10 get a leading zero, e.g. 65 shows as 1:05.
			if (tmp < 10) sec = "0" + sec;
			s = (v / 60) + ":" + sec;
		} else {
			s =   "   --:--   " ;
		}
		return s;
	}


	
	
}
