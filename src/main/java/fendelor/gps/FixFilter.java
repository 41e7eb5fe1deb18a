package fendelor.gps;

import fendelor.coord.GeoPoint;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;

/**
 * Limits the number of position coordinate updates.
 *
 */
public class FixFilter implements PositionListener {
	PositionListener next;

	long minInterval;
	long lastAcceptTime;
	GeoPoint lastFix;
	long minDistance;
	long lastCheck;
	public boolean accepted;
	float minAccuracy = 1000;
	float maxAccuracy = 1000;
	boolean hasSeenGoodFix;

	/**
	 * Creates a new instance of FixFilter.
	 *
	 * @param next          The listener to be filtered for.
	 * @param interval      The interval in milliseconds.
	 * @param distance      The minimum distance in meters between two
	 *                      forwarded fixes.
	 * @param minPrecision  The lowest accepted precision, 1000 for none.
	 * @param maxPrecision  The highest accepted precision, 1000 for none.
	 */
	public FixFilter(PositionListener next, int interval, int distance,
			float minPrecision, float maxPrecision) {
		this.next = next;
		this.minInterval = interval;
		this.minDistance = distance;
		this.lastAcceptTime = 0;
		this.minAccuracy = minPrecision;
		this.maxAccuracy = maxPrecision;
		// When the provider type is 1, fixes with fewer than three satellites are dropped from the
		// start.
		this.hasSeenGoodFix = LocationProvider.getProviderType() == 1;
	}
	
	public FixFilter(PositionListener next, int interval, int distance) {
		this(next, interval, distance, 1000, 1000);
	}

	/**
	 * Called to indicate that a new position is available.
	 *
	 * @param src  The source of the position information.
	 * @param fix  The new position.
	 */
	@Override
	public void onPosition(LocationProvider src, fendelor.coord.GpsFix fix) {
		if(src == null || fix == null) {
			return;
		}
		// accepted tells whether the last fix passed the precision and satellite checks, even if
		// it was not forwarded.
		accepted = false;
		float precision = fix.getAccuracy();
		
		// A precision of -1 always passes, and a bound of 1000 switches that bound off. With
		// minAccuracy 5 and maxAccuracy 50, precisions from 5 to 50 pass.
		if(precision == -1  ||
				(minAccuracy == 1000 || !(precision < minAccuracy)) &&
				   (maxAccuracy == 1000 || !(precision > maxAccuracy))) {
			 if(fix instanceof GpsFix) {
				 GpsFix gps = (GpsFix)fix;
				 // Once a fix with three or more satellites has been seen, later fixes with fewer
				 // are skipped.
				 if(gps.getSatelliteCount() < 3) {
					 // Skip this update, if we have received a fix before
					 // from at least 3 satellites
					 if(hasSeenGoodFix) {
						 return;
					 }
				 } else {  // First or another good fix
					 hasSeenGoodFix = true;
				 }
			 }
		  
			accepted = true;
			boolean haveMove = false;
			long time = System.currentTimeMillis();
			
			// When minDistance is above 0, fixes are forwarded by distance: first the very first fix,
			// then fixes that moved far enough. Otherwise they are forwarded once minInterval has passed.
			if(minDistance > 0) {
				// Start moving?
				if(lastFix == null) {
					haveMove = true;
				} else {
					// check the distance at most once per second
					if(time - lastCheck > 1000) {
						lastCheck = time;
						// The distance is truncated to whole meters and must exceed minDistance,
						// so 10.9 m does not pass a minimum of 10.
						if((int) Math.abs(fix.getLocation().distanceTo(lastFix)) > minDistance) {
							haveMove = true;
						}
					}
				}					
			}
			
			if(minDistance <= 0 && time - lastAcceptTime >= minInterval) {
				haveMove = true;
			}
			
			if(haveMove) {
				lastAcceptTime = time;
				lastFix = fix.getLocation();
				next.onPosition(src, fix);
			}
		} // fix accuracy	
	}

	@Override
	public int getPriority() {
		return 2;
	}
	
}
