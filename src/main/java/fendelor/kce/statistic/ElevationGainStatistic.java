package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.coord.GpsFix;
import fendelor.apps.commands.MapRegistry;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * Displays the elevation gain per hour of the track at the end position.
 */
public class ElevationGainStatistic extends StatisticValue {
	public static int statisticKey = -3000000;

	private static String title = Messages.averageGainName;
	private static String unit = Messages.averageGainDescription;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public ElevationGainStatistic( int key ) {
		super( key, title, unit, "statistic_hohe_gain.png", 3 );
		statisticKey = key;
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		StatsManager.getInstance();
		// Unlike the loss statistic, this reads the track at the end position.
		Track t = MapRegistry.getCurrentMap().getPositionController()
				.getEndPosition();
		if (t != null) {
			float dist = t.stats.getTotalAscent();
			long dur = t.stats.getDuration();

			// Rate over duration / 3600; e.g. 300 over 3600 gives 300. A duration of 600 or less
			// keeps the old value.
			if (dist > 0 && dur > 60 * 10) {
				this.value = (int) (dist / (dur / 3600d));
			}
		}

		publish();
	}

	/**
	 * @see app.stats.StatisticValue#getGroupId()
	 */
	public int getGroupId() {
		return 13;
	}
}
