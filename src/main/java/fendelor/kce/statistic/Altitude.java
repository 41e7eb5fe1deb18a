/*
 * Turns each fix's altitude into a non-negative whole-number statistic. When t is not 4, the
 * position also goes through a distance gate. A gated position leaves the published value as it
 * was. Any other position updates the value and records the change from the last kept altitude,
 * marking it pending. Other altitude statistics fetch this instance by altitudeSlot and read its
 * pending flag and value.
 */
package fendelor.kce.statistic;

import app.stats.Matcher;
import app.stats.StatisticValue;
import fendelor.coord.GeoPoint;
import fendelor.coord.GpsFix;
import fendelor.kce.filter.DistanceGateFilter;
import fendelor.lang.Messages;

public class Altitude extends StatisticValue {
	/**
	 * Key of the most recently built instance; dependent statistics use it to fetch this one from
	 * StatsManager.
	 */
	public static int altitudeSlot = -3000000;
	private static String title = Messages.ALTITUDE_TITLE;
	private static String unit = Messages.ALTITUDE_UNIT;
	private Matcher altitudeFilter = null;

	private int currentAltitude =  -3000000;
	private int previousAltitude =  -3000000;
	private int altitudeDelta =  -3000000;

	public Altitude(int key){
		super(key, title, unit, "statistic_hohe.png", 3);
		altitudeSlot = key;

		altitudeFilter = new DistanceGateFilter();
	}

	
	@Override
	public void apply(GpsFix location, int t) {
		if(location != null) 
			onUpdate(location.getLocation(), t);
	}

	/** 
	 * Handles the Track Data
	 */
	@Override
	public void onUpdate(GeoPoint position, int t) {
		// The altitude is truncated to int, and both branches below clamp negatives to 0.
		currentAltitude = (int)position.getAltitude();

		
		// When t is 4 the gate is skipped and the clamped altitude is published directly, without
		// touching previousAltitude or pending.
		if (4 == t) {
				if(currentAltitude < 0) 
					currentAltitude = 0;
                 value = currentAltitude;
		} else {
			if(currentAltitude < 0) 
				currentAltitude = 0;
				
			if ( altitudeFilter.accepts(position)) {
				pending = false;
				currentAltitude = previousAltitude;
				altitudeDelta = -3000000;//no delta
			} else {
				// No delta is formed on the first kept sample, while previousAltitude still holds
				// its initial -3000000; e.g. previous 120 and current 125 give a delta of 5 with
				// pending true.
				if (previousAltitude != -3000000) {
					altitudeDelta = currentAltitude - previousAltitude;
					pending = true;
				}
				previousAltitude = currentAltitude;
				if( currentAltitude != -3000000)
						value = currentAltitude;
				else value =0;
			}
		}
		publish();
	}

	
	@Override
	public int getGroupId() {
		return 19;
	}

}
