/*
 * Derives a pace from SpeedAverage's float value as 36000 divided by that speed, stored times 100.
 * format renders value/100 as minutes:seconds. A zero or non-pending speed gives 0, which shows as
 * the dashed placeholder. Here getIntValue and getFloatValue return 0, and reset does nothing.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;

public class PaceAverage extends StatisticValue {
	public static int paceSlot = -3000000;

	private static String title = Messages.PACE_AVERAGE_TITLE;
	private static String unit = Messages.PACE_AVERAGE_UNIT;
	private StatisticValue paceSource = null;
	private float paceSeconds = -3000000;


	public PaceAverage(int key){
		super(key, title, unit,  "statistic_speed_avg.png", 3);
		
		paceSlot = key;
		if (key < SpeedAverage.speedSlot)  Logger.logError("ERROR: " + this.getClass().getName() + ", current Key is smaller than StatisticValueSpeed! " + SpeedAverage.speedSlot); 
		// This is fetched once at construction, so SpeedAverage must already be registered under
		// speedSlot.
		paceSource = (StatsManager.getInstance()).getStatistic(SpeedAverage.speedSlot);
	}
	
	@Override
	public void apply(GpsFix location,  int t) {
				
		
		if (paceSource.isPending() && paceSource.getFloatValue() > 0) {
				// E.g. speed 100 gives 360 seconds and value 36000, formatted as 6:00.
				paceSeconds = 36000F / paceSource.getFloatValue(); 
				value = (int)(paceSeconds * 100.0f);
		} else {
			value =0;
		}	
		publish();
	}

	@Override
	public String format(){
		int v = value /100;
		String s;
		if ( v > 0) {
			int tmp = (v % 60);
		    String sec= String.valueOf(tmp);
			// Seconds below 10 get a leading zero, e.g. 65 becomes 1:05.
			if (tmp < 10) sec = "0" + sec;
			s = (v / 60) + ":" + sec;
		} else {
			s =   "   --:--   " ;
		}
		return s;
	}
	
	
	@Override
	public int getIntValue() { return 0; }
	
	@Override
	public float getFloatValue() { return 0.0f; }

	@Override
	public void reset() {
	}

}
