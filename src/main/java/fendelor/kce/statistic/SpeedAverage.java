/*
 * Publishes the end-position track's getSpeed(false) as an int, which format shows divided by 10
 * with one decimal place. With no end track, the previous value is published again. getIntValue
 * and getFloatValue turn the initial -3000000 into 0, and PaceAverage reads the float value.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import app.stats.StatsService;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import fendelor.track.Track;

public class SpeedAverage extends StatisticValue {
	public static int speedSlot = -3000000;

	private static String title = Messages.SPEED_AVERAGE_TITLE;
	private static String unit = Messages.SPEED_AVERAGE_UNIT;

	private int lastSpeed = -3000000;
	private StatsService speedCalc = null;

	public SpeedAverage(int key) {
		super(key, title, unit, 10, "statistic_speed_avg.png", 3);
		speedSlot = key;

		speedCalc = StatsManager.getInstance();
		// lastSpeed holds AdaptiveSpeedStatistic's id here and is used only for the order check.
		lastSpeed = AdaptiveSpeedStatistic.statisticId;
		if (speedSlot < lastSpeed) Logger.logHint("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
	}
	
	@Override
	public void apply(GpsFix location, int t) {
		StatsManager.getInstance();
		Track track = MapRegistry
				.getCurrentMap()
				.getPositionController()
				.getEndPosition();

		if (track != null) {
			value = (int)track.stats.getSpeed(false);
		}
		publish();
	}

	@Override
	public String format() { return value == -3000000 ? "   --:--   " : value > 0 ? String.valueOf(value/10.0f) : "0.0"; }
	
	@Override
	public int getIntValue() { return value == -3000000 ? 0 : value; }
	
	@Override
	public float getFloatValue() { return value != -3000000 ? (float)value : 0.0f; }
	
	@Override
	public void reset() {
		super.reset();
	}


	@Override
	public int getGroupId() {
		return 16;
	}

}
