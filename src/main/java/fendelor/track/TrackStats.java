/*
 * Keeps and derives one track's statistics: distance, ascent and descent, duration, average and
 * maximum speed, and lookups of the point nearest a position. Altitude and distance have a pending
 * part for the latest step, set by updateAltitude, and a committed part added by setAltitude and
 * addDistance. The getTotal methods add the two parts. Duration comes from point or segment times,
 * is cached and is adjusted for pauses. Point lookups cache their result in the track's
 * previousPoint, lastPosition and recorder.selectedIndex fields.
 */
package fendelor.track;

import fendelor.kce.calorie.CalorieCalculator;
import fendelor.coord.GeoPoint;
import fendelor.app.util.ObjectList;

public class TrackStats {
	/**
	 * Computed on the first getDuration call, and again on each call while the track records.
	 */
	private int cachedDuration = -1;
	private Track track;
	public float lastAltitude, distance, ascent, descent; 
	
	public float pendingDistance; 
	public float ascentSegment;
	public float descentSegment;
	private long lastTime; 
	public float speedSum, markedSpeed;
	public int speedCount;
	
	public TrackStats(Track t) {
		track = t;
		lastTime = track.getStartTime() / 1000;
	}
	
	public long getDuration() {
		if (cachedDuration < 0 || track.isLiveMode()) {		
			long i;
			if (track.getSize() <= 1)  
				i = 0;			
			else {
				// With several segments, the segments list holds start and end points in pairs;
				// pairs (0,100) and (150,300) give 100 + 150 = 250, leaving out the gap, and an
				// unpaired last entry is ignored.
				if (track.recorder.segmentNumber > 1) {
					int k = track.recorder.segments.getSize();
					Object[] list = track.recorder.segments.getBackingArray();
					long l =0;
					for (int j = 0; j+1 < k ; j+=2) {
						TrackPoint t2 = (TrackPoint) list[j + 0];
						TrackPoint t3 = (TrackPoint) list[j + 1]; 							
						l += t3.time - t2.time;
						lastTime = t3.time;
					}
					i = l;			
				} else {
					TrackPoint t = track.getPoint(track.getSize()-1);				
					i = t.time - track.getPoint(0).time;			
					// A last point older than the first gives 0, not a negative duration.
					if (i<0) i=0;
					lastTime = t.time;
				}
			}			
			cachedDuration = (int) i;			
		}
		long flow;
		// While paused, the time from lastTime up to the pause start (or up to now if the pause
		// start is not positive) is added, and the pause duration is subtracted.
		if (track.isPaused()) {			
			long pauseStart = track.getPauseStart()/1000;
			long current;
			if (pauseStart <= 0) {
				current = System.currentTimeMillis()/1000;
			} else {
				current = pauseStart; 
			}
			flow = (current-lastTime)
				+	cachedDuration	
				- track.getPauseDuration();
		} else {
			flow = cachedDuration;
		}
		
		return flow;
	}	
	
	public float getAscent() {
		
		
		
		return ascent;
	}
	
	public float getDistance() {
		return distance;
	}	
	
	public float getSpeed(boolean maximum) {
		float kmh = 0;
		if (maximum) {
			return getMaxSpeed();
		}
		else {
			if (getDuration() > 0)
				kmh = (getDistance() / getDuration()) * 36.0F;                                        
		}
		return kmh;
	}
	
	public int indexPoints(CalorieCalculator calorieCalculator) {
		for (int i = 0; i < track.getSize(); i++) {
			TrackPoint tp = track.getPoint(i);
			if (tp != null) {
				long time = tp.getTimeMillis();
			// Points with time 0 do not reach the calorie calculator.
			if (time != 0)
				calorieCalculator.update(time, track.getPoint(i));
			}
		}
		return calorieCalculator.getCalories();
	}

	public int getPointIndex(GeoPoint gp) {
		TrackPoint r = findPoint(gp);	

		if (r!=null) 
			return r.index;
		else
			return 0;
	}
	
	private TrackPoint searchPoint(GeoPoint gp) {
		// A highlighted point takes priority over the nearest-point search.
		TrackPoint r = track.getHighlightPoint();
        if (r == null) {
            ObjectList points = track.getVisiblePoints();           

            int nearest = track.recorder.selectedIndex;
            // -1 means there is no cached index. A newly found index is stored in
            // recorder.selectedIndex.
            if (nearest == -1) {
                nearest = TrackUtils.findNearestIndex(
                        gp, points);          
                        
                track.recorder.selectedIndex = nearest;
            }
            // Guards against a cached index that no longer fits the visible list.
            if(nearest != -1 && points !=null && points.getSize()> nearest ){
            	r=(TrackPoint)points.get(nearest);
            }
        }
		
		return r;
        
	}
	
	// reuses the last result as long as the position has not changed
	private TrackPoint findPoint(GeoPoint gp) {
		TrackPoint result;
		// Searches again when nothing is cached or the position has moved; otherwise the previous
		// point is reused.
		if (track.previousPoint == null ||
				track.lastPosition == null ||
				track.lastPosition.hasMovedFrom(gp)) {
			result = searchPoint(gp);
			track.previousPoint = result;
			track.lastPosition = gp;			
		} else { 
			result = track.previousPoint; 
		}
		return result;
	}

	public int[] getPointStats(GeoPoint gp) {		
		TrackPoint r = findPoint(gp);
		
		if (r != null) {			
			TrackPoint t = (TrackPoint) track.getVisiblePoints().get(0);
			if (t != null) 
				return new int[] {
						r.index, 
						(int) ((r.getTimeMillis()-t.getTimeMillis())/1000)};
		}
		
		return null;
	}

	public float getMaxSpeed() {		
		float max = 0;
		
		int l = track.recorder.points.getSize();
		Object[] list = track.recorder.points.getBackingArray();
		
		long time_last, time_cur, timediff;
		
		if (l > 1) {
			for (int i=1; i< l; i++) {
				TrackPoint last = (TrackPoint) list[i -1];
				TrackPoint current = (TrackPoint) list[i];
				
				// A step touching a point with the document flag, or one with a zero time, counts
				// as no time and is skipped.
				if (current.isDocumentFlag() || last.isDocumentFlag()) {
					timediff = 0;
				} else {
					time_last = last.getTimeMillis();
					time_cur = current.getTimeMillis();
					if (time_last == 0 || time_cur == 0) timediff = 0;
					else timediff = (time_cur - time_last)/1000; // seconds
				}
				
				if (timediff > 0) {
					// Whole-number division before the cast: an index difference of 5 over 2
					// seconds gives 2, not 2.5.
					float m = (float) ((current.index - last.index) / timediff);
					if (max < m) max = m;
				}
			}
		}
		return max * 36.0F;
	}

	/** Sums the speeds the recorder accepts. */
	public void addSpeed(float speed) {
		speedSum += speed;
		speedCount++;
	}

	/** Keeps the speed at the last speed marker the recorder set. */
	public void markSpeed(float speed) {
		markedSpeed = speed;
	}

	public float getTotalAscent() {
		return ascentSegment + ascent;
	}

	public float getTotalDescent() {
		return descentSegment + descent;
	}

	public void updateAltitude(GeoPoint in) {
		GeoPoint last = (GeoPoint) track.recorder.points.last();
				
		// Nothing to compare against until a point exists.
		if (last == null) return;		
		
		float diff=0;
		// An altitude of 0 means none has been set yet, so the step counts as no change.
		if (lastAltitude != 0) {
			diff = in.getAltitude() - lastAltitude;
		}
		
		float dist = (float) in.distanceTo(last);
		// The pending ascent or descent and distance replace the previous ones; only one of the
		// two segments is non-zero.
		if (diff > 0) {
			ascentSegment = diff;
			descentSegment = 0;
		} else {
			descentSegment = diff * -1;
			ascentSegment = 0;
		}
		
		pendingDistance = dist;
	}
	
	/**
	 * Sums the rises in y along points ordered by x up to x = relativeThreshold, prorating the
	 * step that crosses it. For (0,0), (10,5), (20,15) with threshold 15 the total is 5 + 10 / 10
	 * * 5 = 10. If the first point already lies past the threshold, the result is 0, and the sum
	 * is cut to an int.
	 */
	public static int ascentAbove(ObjectList o, float relativeThreshold) {
		int l = o.getSize();
		Object[] list = o.getBackingArray();
		float total=0;
		if (l > 0) {
			Point2D curPt = (Point2D) list[0];
			float pending = 0;
			total = 0;
			int i = 0;
			for (; i < l; i++) {
				Point2D lastPt = curPt;
				curPt = (Point2D) list[i];
				float ascentRel = (curPt.y - lastPt.y);
				float distRel = curPt.x - lastPt.x;
				if (curPt.x >= relativeThreshold) {
					if (ascentRel > 0) ascentRel = ascentRel / distRel * (relativeThreshold - lastPt.x);
					if (ascentRel > 0) total+= ascentRel;
					break;
				}
				if (ascentRel > 0) total+=ascentRel;
				if (i==l-1) pending = total;							
			}
			// threshold never reached
			if (i == l) total = pending;
			
			curPt = (Point2D) o.get(l-1);
		}
		return (int) total;		
	}

	public float getTotalDistance() {
		return distance + pendingDistance;
	}

	public void addDistance(float f) {
		// Committing a distance clears the pending part, so getTotalDistance does not count it
		// twice.
		pendingDistance = 0;
		distance += f;		
	}

	public void initAltitude(float f) {
		// Only the first non-zero altitude is taken; 0 stands for unset.
		if (lastAltitude == 0) lastAltitude = f;		
	}

	public void setAltitude(float barAlt) {		
		// Clears the pending segments, then adds the change to ascent or descent: from 100 to 95
		// adds 5 to descent. Without initAltitude, lastAltitude is 0 and a first altitude of 300
		// is added whole to ascent.
		ascentSegment = 0;
		descentSegment = 0;
		float diff = barAlt - lastAltitude;
		lastAltitude = barAlt;
		if (diff > 0) {						 
			ascent += diff;			
		} else {
			diff *= -1;
			descent += diff;
		}
	}
	
	
}
