/*
 * Shows the current compass heading in whole degrees. apply ignores the fix, stores the heading
 * from GpsState multiplied by ten and publishes it; format divides it back to degrees.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import fendelor.app.util.Logger;
import fendelor.coord.GpsState;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;

/**
 * Shows information for compass bearing
 */
public class CompassStatistic extends StatisticValue {

	public static int statisticKey = -3000000;

	private static String title = Messages.COMPASS;
	private static String unit = Messages.UNIT_DEGREES;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public CompassStatistic( int key ) {
		super( key, title, unit, 10, "statistic_speed.png", 3 );
		// Each construction overwrites the shared static key. The hint is logged when this key is
		// lower than the compass source's key.
		statisticKey = key;
		if (key < CompassSourceStatistic.statisticKey) Logger
				.logHint( "EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "
						+ title );
	}

	/**
	 * @see app.stats.StatisticValue#format()
	 */
	public String format() {		
		String valueStr;
		int compassTempInt = value / 10;
		if (compassTempInt >= 0) {
			// A single subtraction folds 360 to 719 back into range, so a stored 3625 gives 362
			// and then 2. A negative heading shows the placeholder instead.
			if (compassTempInt >= 360) compassTempInt -= 360;
			valueStr = compassTempInt + "°";
		} else {
			valueStr = "   --:--   ";
		}
		return valueStr;
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {

		value = GpsState.getHeading() * 10;

		publish();
	}	

	public int getGroupId() {
		return 20;
	}

}
