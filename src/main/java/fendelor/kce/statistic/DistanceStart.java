/*
 * Computes a distance for each accepted fix. With a start-position track it uses getPointIndex on
 * that track. Otherwise it uses the end or current track's distance, and as a last resort a
 * running sum of the steps between fixes. Unless tremorCount is 4, each step is tested by a
 * ThresholdFilter and then a TimeSpeedFilter; a match returns early without publishing or
 * advancing previousSample. The two sample fields carry state between calls until reset clears
 * them.
 */
package fendelor.kce.statistic;

import app.stats.Matcher;
import app.stats.StatisticValue;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.PositionController;
import fendelor.app.util.Logger;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.kce.filter.ThresholdFilter;
import fendelor.kce.filter.TimeSpeedFilter;
import fendelor.lang.Messages;
import fendelor.track.Track;

public class DistanceStart extends StatisticValue {
	public static int startSlot = -3000000;

	private static String title = Messages.routeDistanceName;
	private static String unit = Messages.routeDistanceDescription;
	private GeoPoint previousSample = null;
	private GeoPoint currentSample = null;
	/**
	 * This holds the int step from previousSample to the new fix, truncated from distanceTo.
	 */
	private int lastDistance = -3000000;//distance between the two positions


	private Track lastPoint= null;


	private Matcher jumpFilter= null;
	private Matcher distanceCalc= null;
	
	public DistanceStart(int key){
		super(key, title, unit, 1000, "statistic_distance_start.png", 4);
		startSlot = key;
		distanceCalc = new ThresholdFilter(10, 1);
		jumpFilter = new TimeSpeedFilter();

		if (startSlot < Altitude.altitudeSlot) Logger.logError("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
	}

	/** 
	 * Handles the Track Data
	 */	
	@Override
	public void apply(GpsFix location, int tremorCount) {
	    if (location != null) {
	        onUpdate(location.getLocation(), tremorCount);
	    }
	    
	}  
	

	/**
	 * Calculates the distance value for a new position
	 */
	@Override
	public void onUpdate(GeoPoint point, int tremorCount) {
		currentSample = point;
		
		// The first fix only seeds previousSample and sets value to 0; nothing is published.
		if (previousSample==null) {
			//first sample
			previousSample = currentSample;
			value = 0;
		} else {	
			lastDistance = (int)previousSample.distanceTo(currentSample);
			// When tremorCount is 4 both filters are bypassed.
			if (4!=tremorCount) {
				// A step the threshold filter accepts leaves pending true but publishes nothing.
				if ( distanceCalc.accepts(lastDistance)) {
					pending = true;
					return;
				} else if ( jumpFilter.accepts(lastDistance)) {
					// -3000000 marks the step as discarded, and pending turns false.
					lastDistance = -3000000;
					pending =false;
					return;
				}
			}
			PositionController  pc =  MapRegistry.getCurrentMap().getPositionController();
			lastPoint = pc.getStartPosition();

			if (lastPoint != null) {
				int distanceToStart = lastPoint.stats.getPointIndex(point);
				// While value is still -3000000, 0 is stored instead of the index.
				if (value != -3000000) {
					value = distanceToStart;
				} else {
					value = 0;
				}
			} else {
				Track end = pc.getEndPosition();
				if (end == null) {
					// The current track is tried when no end track exists.
					end = pc.getCurrentTrack(); // fallback
				}
				if (end != null) {
				value = (int)end.stats.getDistance();
				} else {
					
					// E.g. value 500 and a step of 12 give 512.
					if (value != -3000000) value += lastDistance;
					else value = 0;
				}
			}
			// previousSample advances only here, so filtered steps are measured again from the
			// same earlier fix.
			previousSample = currentSample;
			pending = true;
			publish();
		}
	}

	/**
	 * Resets the stored samples
	 */
	@Override
	public void reset() {
		super.reset();
		// Clearing previousSample makes the next fix count as a first sample again.
		previousSample = null;
		currentSample = null;
	}


	@Override
	public int getGroupId() {
		return 21;
	}

}
