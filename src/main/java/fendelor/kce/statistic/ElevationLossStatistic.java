package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.coord.GpsFix;
import fendelor.apps.commands.MapRegistry;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * Displays the height loss per hour of the track at the start position.
 */
public class ElevationLossStatistic extends StatisticValue {

	public static int statisticKey = -3000000;

	private static String title = Messages.averageLossName;
	private static String unit = Messages.averageLossDescription;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public ElevationLossStatistic( int key ) {
		super( key, title, unit, "statistic_hohe_loss.png", 4 );
		statisticKey = key;
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		StatsManager.getInstance();
		// Uses the track at the start position; with none, the previous value stays shown.
		Track t = MapRegistry.getCurrentMap().getPositionController()
				.getStartPosition();
		if (t != null) {
			float loss = t.stats.getTotalDescent();
			long dur = t.stats.getDuration();
			
			// Rate over duration / 3600; e.g. 5000 over 1800 gives 10000. A duration of 600 or
			// less keeps the old value.
			if (loss > 0 && dur > 60 * 10) {
				value = (int) (loss / (dur / 3600d));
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
