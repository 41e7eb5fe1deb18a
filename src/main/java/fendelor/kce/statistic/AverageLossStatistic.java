/*
 * Publishes the descent rate of the track the position controller returns as end: total descent
 * divided by its duration in hours, truncated to an int.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.track.Track;

public class AverageLossStatistic extends StatisticValue {
	
	public static int statisticId = -3000000;

	private static String nameKey = Messages.averageLossName;
	private static String descriptionKey = Messages.averageLossDescription;
	
	public AverageLossStatistic(int i) {
		super(i, nameKey, descriptionKey, "statistic_hohe_loss.png",  3);
		
		
		statisticId = i;
		
	}

	@Override
	public void apply(GpsFix geoPoint, int groupId) {
		
		StatsManager.getInstance();
		
		Track last = MapRegistry.getCurrentMap().getPositionController().getEndPosition();
		if (last != null) {
			float loss = last.stats.getTotalDescent();

			long time = last.stats.getDuration();
			// With no descent or a duration of 600 or less, the previous value stays and refresh
			// still runs. For example, 450 descent over 5400 gives 450 / 1.5 = 300.
			if ((loss > 0.f) && (time>600)  ) {
				double value = loss / (((double)time)/3600.f);
				this.value = (int)value; 
			}
		} 
		
		refresh();
	}

	@Override
	public int getGroupId() {
		return 12;
	}
}
