/*
 * Shows the lowest altitude seen for a track. When the stats service is not running and nothing is
 * set yet, the value is seeded from the altitude of the start-position track's start point. While
 * the service runs, each pending altitude reading replaces the value if it is smaller.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * 
 * Displays the minimum elevation for a track.
 * 
 */
public class MinElevationRenveVel extends StatisticValue {

	public static int statisticKey = -3000000;

	private static String title = Messages.MIN_ELEVATION;
	private static String unit = Messages.UNIT_METERS;

	private StatsService source = null;
	private int dependencyKey = -3000000;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public MinElevationRenveVel( int key ) {
		super( key, title, unit, "statistic_hohe_min.png", 4 );
		statisticKey = key;
		dependencyKey = Altitude.altitudeSlot;
		source = StatsManager.getInstance();
		// Logs a hint when this key is lower than the altitude slot it depends on.
		if (statisticKey < dependencyKey) Logger
				.logHint( "EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "
						+ title );
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		// Seeding returns before publish, so the seeded value is not published on that call.
		// Without a start track or start point, the method falls through.
		if (!source.isRunning()&&value==-3000000) {
			PositionController posCtrl = MapRegistry.getCurrentMap()
					.getPositionController();
			Track t = posCtrl.getStartPosition();

			if (t != null && t.startPoint != null) {
				value = (int) t.startPoint.getAltitude();
				return;				
			}

		
		}
		if (source.isRunning() && source.getStatistic(dependencyKey).isPending()) {
			int alt = source.getStatistic(dependencyKey).getIntValue();
			// The -3000000 sentinel means no minimum yet. Example: with a value of 500, a reading
			// of 480 gives 480, while a reading of 520 keeps 500.
			if (value == -3000000 || alt < value) value = alt;
		}
		publish();
	}

	/**
	 * @see app.stats.StatisticValue#reset()
	 */
	public void reset() {
		super.reset();
	}

	@Override
	public int getGroupId() {
		return 19;
	}
}
