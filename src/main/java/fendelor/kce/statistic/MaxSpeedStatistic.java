package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * Displays the maximum speed for the current run
 */
public class MaxSpeedStatistic extends StatisticValue {
	
	public static int statisticKey = -3000000;

	private static String title = Messages.maxSpeedName;
	private static String unit = Messages.maxSpeedDescription;

	private int dependencyKey = -3000000;
	
	private StatsService source = null;

	private float maxSpeed = -3000000;
	private float lastSpeed = -3000000;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public MaxSpeedStatistic( int key ) {
		super( key, title, unit, 10, "statistic_speed_max.png", 4 );
		statisticKey = key;
		source = StatsManager.getInstance();
		dependencyKey = AdaptiveSpeedStatistic.statisticId;
		// This statistic must come after the adaptive speed statistic in key order.
		if (statisticKey < dependencyKey) Logger
				.logHint( "EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "
						+ title );
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		StatsManager.getInstance();

		// While unset, the speed is taken once from the start-position track with getSpeed(true),
		// and that call returns before publishing.
		if (currentValue==-3000000) {
		Track t = MapRegistry.getInstance().getPositionController().getStartPosition();
		if (t != null) {			
			currentValue = (int) t.statistics.getSpeed(true);
			
			return;
		}
		}

		publish();
	}

	/**
	 * @see app.stats.StatisticValue#reset()
	 */
	public void reset() {
		super.reset();
		// Puts the local extremes back to the unset marker.
		this.maxSpeed = -3000000;
		this.lastSpeed = -3000000;
	}

	public int getGroupId() {
		return 16;
	}
}
