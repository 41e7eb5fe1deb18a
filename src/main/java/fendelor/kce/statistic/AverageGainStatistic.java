/*
 * Publishes the climb rate of the track the position controller returns as start: total ascent
 * divided by its duration in hours, truncated to an int.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.track.Track;

public class AverageGainStatistic extends StatisticValue {
	
	public static int statisticId = -3000000;

	
	private static String nameKey = Messages.averageGainName;
	private static String descriptionKey = Messages.averageGainDescription;
	
	
		
	public AverageGainStatistic(int i) {
		super(i, nameKey, descriptionKey, "statistic_hohe_gain.png", 4);
		
		statisticId = i;
		
	}

	@Override
	public void apply(GpsFix geoPoint, int groupId) {
		
		StatsManager.getInstance();
	

		Track last = MapRegistry.getCurrentMap().getPositionController().getStartPosition();

		if (last != null) {
			float gain = last.stats.getTotalAscent();

			long time = last.stats.getDuration();
			// With no ascent or a duration of 600 or less, the previous value stays and refresh
			// still runs. For example, 300 ascent over 7200 gives 300 / 2.0 = 150.
			if ((gain > 0.f) && (time>600) ) {
				double value = gain / (((double)time)/3600.f);
				
				this.value = (int)value;
			}
		} 
		refresh();
	}

	@Override
	public int getGroupId() {
		return 14;
	}
}
