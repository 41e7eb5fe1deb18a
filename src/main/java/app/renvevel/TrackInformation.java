/*
 * Caches figures for one track and formats them: distance, an integer in speed, duration, and the
 * start and end point distances. update decides whether to recompute. A different track resets the
 * cache, and for non-live instances so does a changed map model. A live instance on the same track
 * recomputes only once points lie beyond lastIndex. updateValues then takes the figures from the
 * track's stats, using whole-track totals for a negative index and the point at the index
 * otherwise.
 */
package app.renvevel;

import java.util.Calendar;
import java.util.Date;

import app.map.MapDescriptor2;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.track.TrackStats;

class TrackInformation {
	public int duration;
	private Track track;
	public float distance;
	public int ascent;
	/**
	 * Last point index seen by the previous update; capped at the requested index when one is
	 * given.
	 */
	private int lastIndex;
	public int speed;
	private MapDescriptor2 source;
	public int descent;
	public boolean live = false;
	
	/**
	 * Liefert aktuelle Uhrzeit als String.
	 */
	public static String formatCurrentTime() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		int sec = cal.get(Calendar.SECOND);
		
		StringBuffer sb = new StringBuffer();
		if (hour < 10) sb.append('0');
		sb.append(String.valueOf(hour));
		sb.append(':');
		if (min < 10) sb.append('0');
		sb.append(String.valueOf(min));
		sb.append(':');
		if (sec < 10) sb.append('0');
		sb.append(String.valueOf(sec));
		
		return sb.toString();
	}
	
	/**
	 * Liefert die Strecke formatiert in km.
	 */
	public String formatDistance() {
		// The int cast binds to distance before dividing: 12345 becomes 1234, then 12.34.
		return String.valueOf((int) distance / 10 / 100.0);
	}
	
	/**
	 * Liefert verstrichene Zeit als mm:ss bzw. hh:mmh
	 */
	public String formatDuration() {
		// For example, 3725 s gives 1 h, 2 min, 5 s and "01:02h", while 125 s gives "02:05";
		// seconds are dropped once hours appear.
		int hours = duration / 3600;
		int remaining = duration - hours * 3600;
		int minutes = remaining / 60;
		int seconds = remaining - minutes * 60;
		
		StringBuffer sb = new StringBuffer();
		String rs = "";
		if (hours > 0) {
			if (hours < 10) sb.append('0');
			sb.append(String.valueOf(hours));
			sb.append(':');
			rs = "h";
		}
		if (minutes < 10) sb.append('0');
		sb.append(String.valueOf(minutes));
		if (hours == 0) {
			sb.append(':');
			if (seconds < 10) sb.append('0');
			sb.append(String.valueOf(seconds));
		}
		return sb.append(rs).toString();
	}
	
	public void update(Track track) {
		update(track, -1);
	}
	
	public void update(Track track, int index) {
		boolean reset = false;
		// Identity comparison; any other Track object, including the first one seen, forces a
		// reset.
		if (this.track != track) {
			reset();
			reset = true;
		}
		if (!live) {
			if (track != null) {
				if (source != track.getMapModel()) {
					reset();
					reset = true;
				}
			}
		}
		// Live-Track: nur neu berechnen, wenn Punkte hinzugekommen sind
		if (!reset && live) {
			if (lastIndex >= track.getSize() - 1)
				return;
			// Points were added, so the live cache is rebuilt from scratch.
			reset();
		}
		try {
			// endWrite runs in finally, even when updateValues throws.
			track.beginWrite();
			updateValues(track, lastIndex, index);
			lastIndex = track.getSize() - 1;
			// With index 5 on a 20-point track, lastIndex becomes 5 rather than 19; a negative
			// index keeps the last point.
			if (lastIndex > index && index >= 0) lastIndex = index;
			this.track = track;
			source = track.getMapModel();
		} catch (Exception ex) {
			Logger.logException("TrackInformation.update ", ex);
		} finally {
			track.endWrite();
		}
	}

	public void reset() {
		track = null;
		source = null;
		lastIndex = 0;
		distance = 0;
		// duration, ascent and descent are kept; updateValues sets duration only for non-empty
		// tracks and the other two only when both end points exist.
		speed = 0;
	}

	private void updateValues(Track track, int begin, int end) {
		ObjectList marks = track.getPoints();
		if (track.getSize() > 0) {
			// Time between the first and last points, in whole seconds.
			duration = (int)((track.getPoint(track.getSize() - 1).getTimeMillis() - track.getPoint(0).getTimeMillis()) / 1000);
		}
		
		// A negative end selects the whole-track totals.
		if (end < 0) {
			ObjectList segments = track.recorder.segments;
			distance = track.stats.distance;
			speed = (int) track.stats.ascent;
		} else {
			ObjectList segments = track.recorder.segments;
			distance = track.stats.getPointIndex((TrackPoint) marks.get(end));
			speed = TrackStats.ascentAbove(segments, distance);
		}
		
		if (track.endPoint != null && track.startPoint != null) {
			ascent = (int)track.endPoint.getDistance();
			descent = (int)track.startPoint.getDistance();
		}
	}
	
}
