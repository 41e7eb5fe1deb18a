/*
 * Shows the average speed of the track at the start position, stored in tenths. apply copies the
 * start track's speed once while the value still holds the -3000000 sentinel, and otherwise
 * publishes. format and the numeric getters turn the sentinel into a placeholder or 0.
 */
package fendelor.kce.statistic;

import app.stats.StatsManager;
import app.stats.StatsService;
import app.stats.StatisticValue;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * Displays the average speed for the current run
 */
public class SpeedAverageStatistic extends StatisticValue {
	
	public static int statisticKey = -3000000;

	
	private static String title = Messages.SPEED_AVERAGE_TITLE;
	private static String unit = Messages.SPEED_AVERAGE_UNIT;

	private int dependencyKey = -3000000;
	
	private StatsService source = null;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public SpeedAverageStatistic( int key ) {
		super( key, title, unit, 10, "statistic_speed_avg.png", 4 );
		statisticKey = key;
		source = StatsManager.getInstance();
		dependencyKey = AdaptiveSpeedStatistic.statisticId;
		// Logs a hint when this key is lower than the adaptive speed statistic's key.
		if (statisticKey < dependencyKey) Logger
				.logHint( "EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "
						+ title );
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		PositionController posCtrl = MapRegistry.getCurrentMap().getPositionController();

		// The seeding call returns without publishing. Without a start track, the sentinel stays
		// and the method publishes.
		if (value==-3000000) {
		Track t = posCtrl.getStartPosition();
		if (t != null) {			
			value = (int) t.stats.getSpeed(false);

			return;
		}
		}

	publish();
	}
		

	public String format() {
		if (value==-3000000) 
		{
		return "   --:--   ";
		}

		if (value>0) 
		{
		// Example: a stored 123 formats as "12.3", and zero or a negative value formats as "0.0".
		return String.valueOf( value / 10.0f );
		}
		else 
		{
		return "0.0";
		}
	}
	
	public int getIntValue(){
		if (value==-3000000) 
		{
		return 0;
		} else 
		{
		return value;
		}
	}
	public float getFloatValue(){
		if (value==-3000000) 
		{
		return 0;
		} else 
		{
		// The int is returned as a float without dividing by ten, so 123 gives 123.0 here.
		return value;
		}
	}

	/**
	 * @see app.stats.StatisticValue#reset()
	 */
	public void reset() {
		super.reset();
	}

	public int getGroupId() {
		return 17;
	}
}
