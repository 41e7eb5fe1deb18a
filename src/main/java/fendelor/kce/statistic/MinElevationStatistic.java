/*
 * Shows the lowest non-negative altitude read from the altitude statistic. Each apply reads the
 * altitude when it is pending and keeps the smallest non-negative reading in minValue. It then
 * copies that minimum to the inherited value, or 0 while none exists.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;

/**
 * Displays the minimum elevation reached so far.
 */
public class MinElevationStatistic extends StatisticValue {

	public static int statisticKey = -3000000;

	private static String title = Messages.MIN_ELEVATION;
	private static String unit = Messages.UNIT_METERS;

	private StatsService source = null;
	private int dependencyKey = -3000000;
	private int minValue = -3000000;
	/**
	 * This field hides the inherited value, so the latest reading is kept here and the result is
	 * written through super.value.
	 */
	private int value = -3000000;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public MinElevationStatistic( int key ) {
		super( key, title, unit, "statistic_hohe_min.png", 3 );
		statisticKey = key;
		dependencyKey = Altitude.altitudeSlot;
		source = StatsManager.getInstance();
		if (statisticKey < dependencyKey) Logger
				.logHint( "EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "
						+ title );
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		if (source.getStatistic( dependencyKey ).isPending()) {
			value = source.getStatistic( dependencyKey ).getIntValue();
			// Negative readings never become the minimum. Example: with minValue 120, a reading of
			// 95 gives 95, while -5 leaves 120.
			if ((minValue >= value || minValue == -3000000)
					&& value >= 0) {
				minValue = value;
			}
		}
		if (minValue!=-3000000) super.value = minValue;
		else super.value = 0;
		
		publish();
	}

	/**
	 * @see app.stats.StatisticValue#reset()
	 */
	public void reset() {
		super.reset();
		value = -3000000;
		// Both the latest reading and the minimum return to the sentinel, so the next pending
		// reading starts a new minimum.
		minValue = -3000000;
	}

	/**
	 * @see app.stats.StatisticValue#getGroupId()
	 */
	public int getGroupId() {
		return 18;
	}
}
