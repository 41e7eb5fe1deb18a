/*
 * Copies the ascent of the start track into its value once, while the statistics service is not
 * running and the value still holds -3000000. Construction checks that this slot comes after the
 * altitude slot and otherwise only logs an error.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.track.Track;
import fendelor.app.util.Logger;

public class DependentLapStatistic extends StatisticValue {
	public static int statisticId = -3000000;
	
	private static String nameKey = Messages.ALTITUDE_GAIN_TITLE;
	private static String descriptionKey = Messages.ALTITUDE_GAIN_UNIT;
	
	private StatisticValue altitudeStatistic  = null;
	private int startValue = 0;
	
	public DependentLapStatistic(int i) {
		super(i, nameKey, descriptionKey, "statistic_hohe_gain.png", 4);  
		statisticId = i;
		// A lower slot leaves altitudeStatistic null.
		if (i<Altitude.altitudeSlot) {
			Logger.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "+nameKey);
		} else {
			this.altitudeStatistic = StatsManager.getInstance().getStatistic(Altitude.altitudeSlot);
		}
	}

	@Override
	public void apply(GpsFix location, int groupId) {
		StatsService service = StatsManager.getInstance();
		PositionController controller = MapRegistry.getCurrentMap().getPositionController();
		
		// Once the value has been copied it no longer equals -3000000, so later calls fall through
		// to refresh.
		if (!service.isRunning() && this.value == -3000000) {
			
			Track start = controller.getStartPosition();
			if (start != null) {
				
				// Returning here skips refresh for this fix, so the copied ascent is published by
				// the refresh on the next call.
				this.value = (int)start.stats.ascent;
				return;
			}
		} 
		
		this.refresh();
	}

	@Override
	public void reset() {
		// Clears startValue alongside the inherited reset.
		super.reset();
		this.startValue     = 0;
	}
	
	@Override
	public int getGroupId() {
		return(23);
	}
}
