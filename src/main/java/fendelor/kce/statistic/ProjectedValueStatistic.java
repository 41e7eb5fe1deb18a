/*
 * Sets its value once, while it still holds -3000000, from lookupValue applied to the start
 * track's index points for the settings menu. A negative result becomes 0, and without a start
 * track the value stays unset and the lookup is tried again on the next fix.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.kce.settings.Settings;
import fendelor.track.Track;

/**
 * A value looked up once from the statistics of the start track.
 */
public class ProjectedValueStatistic extends StatisticBase {
	public static int statisticId = -3000000;

	
	public ProjectedValueStatistic(int i) {
		super(i, 4);   
		statisticId = i;
		
	}
	
	
	@Override
	public void apply(GpsFix location, int groupId) {
		
		Settings settings       = Settings.getInstance();
		PositionController controller = MapRegistry.getCurrentMap().getPositionController();
		
		if (this.value == -3000000) {
			Track start = controller.getStartPosition();
			if (start != null) {
				
				// The settings cache is cleared both before the lookup and after refresh.
				settings.clearCache();
				int index = lookupValue(start.stats.indexPoints(settings.getMenu()), settings);
				
				if ( index < 0) {
					this.value = 0;
				} else {
					this.value = index;
				}
				refresh();
				settings.clearCache();
			} 
		}

	
	}

	@Override
	public int getGroupId() {
		return(15);
	}

}
