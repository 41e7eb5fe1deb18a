/*
 * Publishes the start-position track's total distance minus what getPointIndex returns for the
 * fix. It publishes and sets pending only when that track exists. Otherwise it sets value to 0 and
 * pending false without publishing.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import fendelor.track.Track;

public class DistanceEnd extends StatisticValue {
	public static int endSlot = -3000000;
	private static String title = Messages.DISTANCE_END_TITLE;
	private static String unit = Messages.DISTANCE_END_UNIT;
	private Track currentPoint = null;

	public DistanceEnd(int key){
		super(key, title, unit, 1000, "statistic_distance_end.png", 3);
		endSlot = key;
	}
	
	
	@Override
	public void apply(GpsFix location,  int t) {
		// Null fixes are ignored and nothing is published.
		if( location != null)
			onUpdate(location.getLocation(), t);
	}
	
	/** 
	 * Handles the Track Data
	 */
	@Override
	public void onUpdate(GeoPoint point, int t) {
		currentPoint =  MapRegistry
			.getCurrentMap()
			.getPositionController()
			.getStartPosition();

		if(currentPoint == null) {
			pending = false;
			value =0;
		} else {			
			// E.g. a total of 5000 and an index result of 1200 give 3800.
			int distEnd = (int)currentPoint
				.stats.getTotalDistance() - currentPoint.stats.getPointIndex(point);
			// While value is still -3000000 the result is 0 instead of distEnd; from then on each
			// call stores distEnd.
			if(value != -3000000)
				value = distEnd;
			else 
				value =0;
			pending = true;
			publish();
		}
	}
	
	@Override
	public void reset() {
		super.reset();
	}


	@Override
	public int getGroupId() {
		return 20;
	}
}
