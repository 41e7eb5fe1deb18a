/*
 * Publishes the total ascent of the end-position track, refreshed only while the Altitude
 * statistic reports a pending change. The Altitude instance is resolved by its slot in the
 * constructor, or lazily on the first apply if none was found then. lastAltitude keeps the last
 * ascent read, and reset sets it back to 0.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.app.util.Logger;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import fendelor.track.Track;

public class AltitudeGain extends StatisticValue {
	public static int gainSlot = -3000000;

	private static String title = Messages.ALTITUDE_GAIN_TITLE;
	private static String unit = Messages.ALTITUDE_GAIN_UNIT;
	private StatisticValue altitudeSource = null;
	private int lastAltitude = 0;

	public AltitudeGain(int key){
		super(key, title, unit, "statistic_hohe_gain.png", 3);
		gainSlot = key;
		// A key below Altitude.altitudeSlot is only logged; the source stays null and apply
		// retries the lookup.
		if(key < Altitude.altitudeSlot) Logger.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
		else 
			altitudeSource = (StatsManager.getInstance()).getStatistic(Altitude.altitudeSlot);
			
	}

		
	@Override
	public void apply(GpsFix location, int t) {
		// This is fetched before the source check, so a current map is needed on every call.
		PositionController  pc =  MapRegistry
											.getCurrentMap()
											.getPositionController();
		
		if (altitudeSource == null) {
			altitudeSource = (StatsManager.getInstance()).getStatistic(Altitude.altitudeSlot);
			if (altitudeSource == null) {
				Logger.logError("ERROR: " + this.getClass().getName() + ", no instance of StatisticValueAltitude!");
				return;
			}
		}
		// Without a pending Altitude change, value keeps its previous ascent but is still
		// published.
		if (altitudeSource.isPending()) {
			Track track = pc.getEndPosition();
			// With no end track, lastAltitude keeps the previous ascent.
			if(track != null) 
				lastAltitude = (int)track.stats.getTotalAscent();  
			
			if (lastAltitude != -3000000 )
				value = lastAltitude;
			else 
				value =0;
			
		}
		publish();
	}
	
	/**
	 * Resets the stored altitude
	 */
	@Override
	public void reset() {
		super.reset();
		lastAltitude = 0;
	}

	@Override
	public int getGroupId() {
		return 23;
	}

}
