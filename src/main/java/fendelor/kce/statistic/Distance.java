/*
 * Publishes the total distance of the start-position track as an int with pending true. With no
 * start track it publishes -3000000 with pending false.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import fendelor.track.Track;

public class Distance extends StatisticValue {
	public static int distanceSlot = -3000000;

	private static String title = Messages.totalDistanceName;
	private static String unit = Messages.totalDistanceDescription;

	public Distance(int key){
		super(key, title, unit, 1000, "statistic_distance.png", 6);
		distanceSlot = key;
	}
	
	/**
	 * Handles the Track Data
	 */	
	@Override
	public void apply(GpsFix location, int t) {
		Track begin = MapRegistry
							.getCurrentMap()
							.getPositionController()
							.getStartPosition();
		// The track is fetched on each call, so the value follows whatever start position is
		// current.
		if (begin == null) {
			pending = false;
			value =  -3000000;
		} else {
			pending = true;
			value =  (int)begin.stats.getTotalDistance();
		}
		publish();
	}

	@Override
	public int getGroupId() {
		return 24;
	}

}
