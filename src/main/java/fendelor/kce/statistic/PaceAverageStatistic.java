/*
 * Shows an average pace derived from the average speed statistic. apply looks the speed statistic
 * up again if the constructor got none, and converts a positive pending speed into pace times 100.
 * It then publishes, and format renders that number as minutes and seconds.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;

/**
 * Displays the average pace for the current run
 */
public class PaceAverageStatistic extends StatisticValue {

	public static int statisticKey = -3000000;

	private static String title = Messages.PACE_AVERAGE_TITLE;
	private static String unit = Messages.PACE_AVERAGE_UNIT;

	private StatisticValue source = null;
	private float pace = -3000000;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public PaceAverageStatistic( int key ) {
		super( key, title, unit, "statistic_speed_avg.png", 6 );
		statisticKey = key;
		if (key < PaceAverage.paceSlot) Logger
				.logError( "ERROR: "
						+ this.getClass().getName()
						+ ", current Key is smaller than StatisticValuePace! "
						+ statisticKey );
		source = StatsManager.getInstance().getStatistic(
				SpeedAverage.speedSlot );
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */

	public void apply( GpsFix point, int source_id ) {
		// A failed second lookup logs an error and returns without publishing.
		if (source == null) {
			source = StatsManager.getInstance().getStatistic(
					SpeedAverage.speedSlot );
			if (source == null) {
				Logger.logError( "ERROR: " + this.getClass().getName()
						+ ", no StatisticValuePace instance!" );
				return;
			}
		}


		if (source.isPending() && source.getFloatValue() > 0) {
			// Example: a speed of 100 gives a pace of 360 and a value of 36000. A non-pending or
			// non-positive speed stores 0.
			pace = (36000.0f) / source.getFloatValue();
			value = (int) (pace * 100);
		} else {
			value = 0;
		}

		publish();
	}
	
	public String format() {		
		String valueStr;
		String zeroFill = "";
		int avgPaceMinutes;
		int avgPaceSeconds;
		// Pace format is mm:ss
			avgPaceMinutes = value / 100;
			
			if (avgPaceMinutes>0) {
			avgPaceSeconds = avgPaceMinutes%60;
			zeroFill = "";
			valueStr = String.valueOf( avgPaceSeconds);
			if (avgPaceSeconds < 10) {
				zeroFill = "0";
			}
			valueStr = zeroFill + valueStr;
			
			valueStr = String.valueOf( avgPaceMinutes / 60) + ":" + valueStr;
			} else {
				valueStr = "   --:--   ";
			}
	
		
		return valueStr;
	}

	/**
	 * Both numeric getters return 0 and reset does nothing, whatever value is stored.
	 */
	public int getIntValue() {
		return 0;
	}

	@Override
	public float getFloatValue() {
		return 0;
	}

	public void reset() {
	}
}
