/*
 * Tracks progress along a route from successive GPS locations, keeping the previous point to
 * measure each step. Outside group 4, each step is tested first by the jump filter and then by the
 * time-speed filter, and either one accepting it ends the update without moving previousPoint.
 * Steps that pass take their value from the start track's point index when one exists, else from
 * the distance of the end or current track, else by adding the step to the running value.
 */
package fendelor.kce.statistic;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.Matcher;
import app.stats.StatisticValue;
import fendelor.kce.filter.ThresholdFilter;
import fendelor.kce.filter.TimeSpeedFilter;
import fendelor.track.Track;
import fendelor.app.util.Logger;

/**
 * The progress measured in overall distance
 */
public class RouteDistanceStatistic extends StatisticValue {
	public static int statisticId = -3000000;

	private static String nameKey = Messages.routeDistanceName;
	private static String descriptionKey = Messages.routeDistanceDescription;

	private GeoPoint previousPoint    = null;
	private GeoPoint currentPoint    = null;
	/**
	 * Length of the latest step from previousPoint, truncated to an int; set to -3000000 when the
	 * time filter accepts a step.
	 */
	private int fromStart         = -3000000;
	private Track previousLookup  = null;
	
	private Matcher jumpFilter = null;
	private Matcher timeFilter = null;
	
	public RouteDistanceStatistic(int i) {
		super(i, nameKey, descriptionKey, 1000, "statistic_distance_start.png", 3);  
		statisticId = i;
		
		this.jumpFilter = new ThresholdFilter(10, 1);
		this.timeFilter = new TimeSpeedFilter();
		
		if (statisticId<Altitude.altitudeSlot) Logger.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : "+nameKey);
	}

	@Override
	public void apply(GpsFix geoPoint, int groupId) {
		
		
		if (null == geoPoint) return;
		
		this.onUpdate( geoPoint.getLocation(), groupId);
	}
	
	@Override
	public void onUpdate(GeoPoint geoPoint, int groupId) {
		
		this.currentPoint = geoPoint;
		
		// The first point only seeds previousPoint and sets the value to 0; no refresh runs for
		// it.
		if (null == this.previousPoint) {
			this.previousPoint    = this.currentPoint;
			this.value            = 0;
		} else {
			this.fromStart = (int) (this.previousPoint.distanceTo(currentPoint));

			// outside group 4, implausible steps are filtered out
			if (groupId!=4) {
				// Both early returns leave previousPoint in place, so the next step is measured
				// from the last point that passed. The jump case keeps pending true, and the time
				// case clears it.
				if (this.jumpFilter.accepts(this.fromStart )) {
					this.pending  = true;
					return;
				} else if (this.timeFilter.accepts(this.fromStart )) {
					this.fromStart = -3000000;
					this.pending  = false;
					return;
				}
			} 
				
			
			PositionController t = MapRegistry.getCurrentMap().getPositionController();
			this.previousLookup = t.getStartPosition();
			if (this.previousLookup != null) {
	    		int index = this.previousLookup.stats.getPointIndex(geoPoint);
				// With a start track, the point index replaces the value, except that a value
				// still at -3000000 becomes 0 instead.
				if (this.value != -3000000) {
					this.value = index;
		        } else {
	    			this.value  = 0;
	    		}
			} else {
				Track last =  t.getEndPosition();
				if (null == last) last = t.getCurrentTrack();
				if (last !=null) {
					// Track distance is truncated to an int. The value grows by the step only when
					// there is no track at all, e.g. 1200 plus a step of 35 gives 1235.
					this.value = (int)last.stats.getDistance();
				} else if (this.value != -3000000) {
					this.value         = this.value + this.fromStart;
				} else {
					this.value  = 0;
				}
				
			}
			
			// previousPoint advances only after a step has passed the filters.
			this.previousPoint         = this.currentPoint;
			
			this.pending = true;
			refresh();
		}

	}

	@Override
	public void reset() {
		super.reset();
		// Clearing previousPoint makes the next fix seed the measurement again instead of
		// measuring a step across the reset.
		previousPoint    = null;
		currentPoint    = null;
	}

	@Override
	public int getGroupId() {
		return(21);
	}
}
