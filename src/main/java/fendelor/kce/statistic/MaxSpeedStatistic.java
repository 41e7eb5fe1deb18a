/*
 * Tracks the highest speed reported by the adaptive speed statistic, stored in tenths. Each apply
 * reads that statistic through the stats service when it is pending and raises the maximum. Before
 * any live value arrives, a single seed is taken from the start-position track. reset returns the
 * tracked maximum and latest speed to their sentinel.
 */
package fendelor.kce.statistic;

import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.track.Track;

public class MaxSpeedStatistic extends StatisticValue {

	public static int statisticId = -3000000;

	private static String nameKey = Messages.maxSpeedName;
	private static String descriptionKey = Messages.maxSpeedDescription;

	private int speedStatisticId            = -3000000; 
	private StatsService service                = null;
	private float maxSpeed              = -3E06F;
	private float latestSpeed           = -3E06F;

	public MaxSpeedStatistic(int i) {
		super(i, nameKey, descriptionKey, 10, "statistic_speed_max.png", 3); 
		statisticId = i;

		this.service = StatsManager.getInstance();
		this.speedStatisticId             = AdaptiveSpeedStatistic.statisticId;

		// Logs a hint when this key is lower than the key of the speed statistic it reads from.
		if (statisticId<this.speedStatisticId) Logger.logHint("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "+nameKey);
		
	}

	@Override
	public void apply(GpsFix location, int groupId) {
		
		if (this.service.getStatistic(this.speedStatisticId).isPending()) {
			this.latestSpeed       = this.service.getStatistic(this.speedStatisticId).getFloatValue();
			// The -3E06F sentinel marks an unset maximum, and a speed equal to the maximum also
			// rewrites the value. Example: a latest speed of 12.34 over a maximum of 10.0 sets the
			// value to 123.
			if ((this.maxSpeed <= this.latestSpeed) || (this.maxSpeed == -3E06F)) {
				this.maxSpeed = this.latestSpeed;
				this.value  = (int)(this.maxSpeed*10);
			}
		} else if (this.value == -3000000) {
			// While unset, the speed is taken once from the start-position track with getSpeed(true).
			Track t = MapRegistry.getCurrentMap().getPositionController().getStartPosition();
			if (t != null) {
				this.value = (int) t.stats.getSpeed(true);
			}
		}
		
		// refresh runs on every path, including calls where nothing changed.
		refresh();
	}

	@Override
	public void reset() {
		super.reset();
		this.maxSpeed = -3E06F;
		this.latestSpeed = -3E06F;
	}


	@Override
	public int getGroupId() {
		return 15;
	}
}
