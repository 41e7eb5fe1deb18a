/*
 * Tracks the pending speed of AdaptiveSpeedStatistic, looked up by its id on each apply, and keeps
 * the lowest and highest seen since the last reset; the value is their difference times ten,
 * rounded. The speed statistic must be applied before this one in the same pass.
 */
package fendelor.stats.statistic;

import fendelor.app.util.Logger;
import fendelor.coord.GpsFix;
import fendelor.kce.statistic.AdaptiveSpeedStatistic;
import fendelor.lang.Messages;
import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;

/**
 * The range of the speeds of the current run: the highest minus the lowest pending speed of
 * AdaptiveSpeedStatistic, in tenths like the speed itself; e.g. 4.5 and 27.3 km/h give 228.
 */
public class SpeedRangeStatistic extends StatisticValue {

	public static int statisticId = -3000000;

	private static String nameKey = Messages.OUTPUT_SPEED_NAME;
	private static String descriptionKey = Messages.OUTPUT_SPEED_HINT;

	private int speedStatisticId = -3000000;
	private StatsService service = null;
	/**
	 * -3E06 marks that no speed has been seen yet, so the first pending speed sets both bounds.
	 */
	private float minSpeed = -3E06F;
	private float maxSpeed = -3E06F;

	public SpeedRangeStatistic(int i) {
		super(i, nameKey, descriptionKey, 10, "statistic_speed_max.png", 3);
		statisticId = i;
		this.service = StatsManager.getInstance();
		this.speedStatisticId = AdaptiveSpeedStatistic.statisticId;
		// The check only logs a position before the speed statistic; construction goes on
		// regardless.
		if (statisticId < this.speedStatisticId) Logger.logHint("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + nameKey);
	}

	@Override
	public void apply(GpsFix location, int groupId) {
		StatisticValue speed = this.service.getStatistic(this.speedStatisticId);
		if (speed != null && speed.isPending()) {
			float latest = speed.getFloatValue();
			if (this.minSpeed == -3E06F || latest < this.minSpeed) {
				this.minSpeed = latest;
			}
			if (this.maxSpeed == -3E06F || latest > this.maxSpeed) {
				this.maxSpeed = latest;
			}
			// With bounds 4.5 and 27.3 the difference 22.8 times ten rounds to 228.
			this.value = Math.round((this.maxSpeed - this.minSpeed) * 10);
		}
		// Refreshed on every call, even when no speed is pending and the value is unchanged.
		refresh();
	}

	@Override
	public void reset() {
		super.reset();
		// Back to the no-speed marker so the next run starts its range afresh.
		this.minSpeed = -3E06F;
		this.maxSpeed = -3E06F;
	}

	@Override
	public int getGroupId() {
		return 15;
	}
}
