/*
 * Copies the total distance of the start track into its value on every fix, truncated to an int,
 * and marks it pending. With no start track it clears pending and sets the value to -3000000, and
 * refresh runs in both cases.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import fendelor.track.Track;

public class TotalDistanceStatistic extends StatisticValue  {
 	public static int statisticId = -3000000;

 	private static String nameKey = Messages.totalDistanceName;
 	private static String descriptionKey = Messages.totalDistanceDescription;
 	
 	public TotalDistanceStatistic(int i) {
 		super(i, nameKey, descriptionKey, 1000, "statistic_distance.png", 4);
 		statisticId = i;
 	}

 	@Override
 	public void apply(GpsFix location, int groupId) {
 		Track start = MapRegistry.getCurrentMap().getPositionController().getStartPosition();
 		if (start == null) {
 			this.pending = false;
 			this.value = -3000000;
 		} else {
 			this.pending = true;
 			this.value    = (int) start.stats.getTotalDistance();
 		}
 		refresh();
 	}

 	@Override
 	public int getGroupId() {
 		return(24);
 	}

}
