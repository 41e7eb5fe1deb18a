/*
 * Shows the total descent of the track at the start position. The constructor looks up the
 * altitude statistic only when its own key is not lower than the altitude slot. apply seeds the
 * value from the start track once and otherwise just publishes the current value.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.track.Track;
import fendelor.lang.Messages;

/**
 * Displays the total elevation loss of the track at the start position.
 */
public class ElevationLossTotalStatistic extends StatisticValue {

	public static int statisticKey = -3000000;
	private static String title = Messages.lossName;
	private static String unit = Messages.lossDescription;

	private StatisticValue source = null;

	private int previousValue = 0;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            the unique key of this statistic value
	 */
	public ElevationLossTotalStatistic( int key ) {
		super( key, title, unit, "statistic_hohe_loss.png", 4 );
		statisticKey = key;
		// A key below the altitude slot only logs the error and leaves source null.
		if (key < Altitude.altitudeSlot){
			Logger.logError( "EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "
					+ title );
		} else{
		
		source = StatsManager.getInstance().getStatistic(
				Altitude.altitudeSlot );}
	}

	/**
	 * @see app.stats.StatisticValue#apply(fendelor.coord.GpsFix, int)
	 */
	public void apply( GpsFix point, int source_id ) {
		PositionController posCtrl = MapRegistry.getCurrentMap()
				.getPositionController();

		
		// While the value still holds the -3000000 sentinel and a start track exists, the descent
		// is copied once and the method returns without publishing. Later calls go straight to
		// publish.
		if (value==-3000000) {
			Track t = posCtrl.getStartPosition();			
			if (t!=null) {			
				value = (int)t.stats.descent;	
				return;
			}				
		} 

		publish();
	}

	/**
	 * @see app.stats.StatisticValue#reset()
	 */
	public void reset() {
		super.reset();
		previousValue = 0;
	}

	public int getGroupId() {
		return 22;
	}
}
