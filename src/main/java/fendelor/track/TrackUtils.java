/*
 * Static helpers for tracks: naming track files from a timestamp or from their statistics,
 * converting the track mode to and from its header text, copying and thinning points, rescaling
 * point distances and the elevation profile from route points, recomputing ascent and descent, and
 * dropping points that jump too fast. State is kept in static fields shared by every caller.
 * addStablePoint's run of removed points lives in pointCount and pointBuffer between calls, and
 * fillPointCoords reuses tmpPair.
 */
package fendelor.track;

import java.util.Date;

import fendelor.archive.FileTask;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.MapDescriptor2;
import app.map.RouteGeometry;
import fendelor.app.util.DateUtils;
import onyx.util.ArrayOps;
import fendelor.app.util.MessageException;
import fendelor.app.util.ObjectList;
import fendelor.app.util.StringUtil;

public class TrackUtils
{
	/**
	 * Number of entries in pointBuffer that belong to the current run of removed points; 0 when no
	 * run is open.
	 */
	private static int pointCount = 0;
	static int[] tmpPair = new int[2];
	private static int[] scratch = new int[3];
	private static TrackPoint[] pointBuffer = new TrackPoint[10];
	
	/**
	 * Returns the track's source directory followed by the description's "doc" value, or null when
	 * there is no description or the value is missing or empty.
	 */
	public static String getDocumentPath(Track t)
	{
		if(t.getDescription() != null) {
			String s = t.getDescription().getString("doc");
			if (s != null && s.length() > 0) {
				return StringUtil.getDirectory(t.getSourceUrl()) + s;
			}
		}
		return null;
	}
	
	public static String timestampFileName()
	{
		StringBuffer sb = new StringBuffer(DateUtils.formatIsoDateTime(new Date()));
		// Each ':' in the formatted date and time becomes '_'.
		for(int i = 0 ; i < sb.length() ; i++)
		if(sb.charAt(i) == ':') {
			sb.setCharAt(i, '_');
		}
		return sb.toString();
	}
	
	/**
	 * Acts only on URLs ending in "trk" with a distance above 10. The name is cut at the first
	 * '#', or before the extension when there is none, and the stats are appended. With newOnly, a
	 * name that already has a '#' is left as it is; without newOnly, older stats are replaced.
	 * Example: distance 12345, ascent 250 and duration 5430 give "#12km34#250m#1h30.trk".
	 */
	public static void renameTrackWithStats(Track track, boolean newOnly)
	{
		String url = track.getSourceUrl();
		if(url.endsWith("trk") && track.stats.distance > 10) {
			int i0 = url.indexOf('#');
			int i1 = url.lastIndexOf('.');
			if(i0 == -1 || !newOnly) {
				if(i0 == -1) {
					i0 = i1;
				}
				if(i0 == -1) {
					return;
				}
				String url0 = url.substring(0, i0), url1 = url.substring(i1);
				i1 = url0.lastIndexOf('/');
				if(i1 != -1) {
					String n = url0.substring(i1 + 1), minutes;
					// Minutes are not zero-padded: 65 minutes becomes 1h5.
					i0 = (int)track.stats.getDuration() / 60;
					minutes = "" + (i0 % 60);
					i0 /= 60;
					url0 += "#" + (int)track.stats.distance / 1000 + "km" + ((int)track.stats.distance % 1000) / 10 + "#" + (int)track.stats.ascent + "m#" + i0 + "h" + minutes + url1;
					try {
						// The file is renamed to the bare new file name n, while the track's URL
						// gets the full path url0.
						n += "#" + (int)track.stats.distance / 1000 + "km" + ((int)track.stats.distance % 1000) / 10 + "#" + (int)track.stats.ascent + "m#" + i0 + "h" + minutes + url1;
						FileTask.renameTo(url, n);
						track.setSourceUrl(url0);
					}
					catch(Exception ex) {
						// the track keeps its old name if renaming fails
					}
				}
			}
		}
	}

	public static void copyTrackPoints(Track src, Track trg)
	{
		// Points are read from src's backing array between beginWrite and endWrite; finally
		// releases src even when addPoint throws, and the exception passes on unchanged.
		src.beginWrite();
		try {
			ObjectList points = src.getPoints();
			Object[] backing = points.getBackingArray();
			int count = points.getSize();
			for (int i = 0; i < count; i++) {
				TrackPoint src0 = (TrackPoint) backing[i];
				trg.addPoint(src0);
			}
		}
		catch(Exception ex) {
			throw ex;
		}
		finally {
			src.endWrite();
		}
	}

	// h goes to the bits above 17, l / 4 to the lower 17 bits
	public static int packCoords(float l, float h)
	{
		// l is truncated to int, divided by 4 and masked to 17 bits, so only values of l below
		// 524288 survive intact. Example: l 1000 and h 50 give 50 << 17 = 6553600, OR 250 =
		// 6553850.
		return ((int)h << 17) | ((int)l / 4 & 131071);
	}
	
	public static void checkTrackMode(int mode) throws MessageException
	{
		// Only modes 1 and 2 are valid.
		if (mode != 1 && mode != 2) {
			throw new MessageException(Messages.INVALID_TRACK_MODE, "" + mode);
		}
	}

	public static int parseTrackMode(String mode)
	{
		int i = 1;
		// Matched by prefix, so any header starting "[track" yields 2 and one starting "[points"
		// yields 1; anything else throws.
		if (mode.startsWith("[track")) {
			i = 2;
		}
		else if (!mode.startsWith("[points")) {
			throw new RuntimeException(StringUtil.format(Messages.INVALID_MODE_HEADER
			, new String[] {mode}));
		}
		return i;
	}

	/**
	 * Inverse of parseTrackMode: 1 and 2 give the bracketed headers, and other values throw.
	 */
	public static String formatTrackMode(int mode)
	{
		String str = null;
		switch (mode) {
		case 1:
			str = "[points]";
			break;
		case 2:
			str = "[track]";
			break;
		default:
			throw new IllegalArgumentException(StringUtil.format(Messages.UNSUPPORTED_TRACK_MODE
			, new String[] {"" + mode}));
		}
		return str;
	}

	
	/**
	 * Calculate map coordinates of the given point.
	 */
	public static void fillPointCoords(TrackPoint pt, MapDescriptor2 map)
	{
		// A null map or point leaves pt untouched; the result is read through the shared tmpPair.
		if(map != null && pt != null) {
			map.resolveTiles(pt, tmpPair);
			pt.sortKey = tmpPair[0];
			pt.sortOrder = tmpPair[1];
		}
	}
	
	/**
	 * Rescales each point's index segment by segment between consecutive route points and, with
	 * collectWarnings, rebuilds elevationProfile as packed (index, altitude) values. Nothing
	 * changes, apart from a fresh empty profile, unless both lists hold more than one entry. The
	 * index of the point held in tp at the end becomes stats.distance and closes the profile.
	 */
	public static void filterTrackPoints(Track track, boolean collectWarnings)
	{
		ObjectList points = track.getPoints(); 
		ObjectList routePoints = track.recorder.routePoints;
		if(collectWarnings) {
			track.elevationProfile = new ObjectList();
		}
		int count = points.getSize(), pc = routePoints.getSize(), cmC = 0;
		if(pc > 1 && count > 1) {
			Object[] backing = points.getBackingArray(), rpBacking = routePoints.getBackingArray();
			int prevDH = 0, pi = 0, ipi = 0;
			float offs = 0, factor;
			TrackPoint tp;

			tp = (TrackPoint)backing[0];
			Point2D cm = new Point2D(tp.index, tp.getAltitude()), em;
			// For each route point, pi moves to the first track point whose index reaches the
			// route point's x; if none does, em falls back to cm and no point is rescaled for it.
			for(int i = 1 ; i < pc ; i++) {
				em = (Point2D) rpBacking[i];
				while(true) {
					if(pi >= count) {
						em = cm;
						break;
					}
					tp = (TrackPoint)backing[pi];
					if((int)em.x > tp.index) {
						// search the first point at or behind the route point
						pi++;
						continue;
					}
					// factor is em.angleTo(cm) for a route point with positive x, else 1.
					if(em.x > 0) {
						factor = em.angleTo(cm);
					}
					else {
						factor = 1;
					}
					tp = (TrackPoint)backing[ipi];
					float lffi = tp.index, ffi, noffs = 0;
					int dh;
					for( ; ipi <= pi && ipi < count ; ipi++) {
						tp = (TrackPoint)backing[ipi];
						// Indices are scaled from the segment's first index lffi and then shifted
						// by offs, the shift carried from earlier segments. Example: lffi 100,
						// index 150 and factor 2 give 200 before the shift.
						ffi = (tp.index - lffi) * factor + lffi;
						noffs = ffi - tp.index;
						tp.index = (int)ffi;
						tp.index += (int)offs;

						// collect a warning where the altitude changed by at least 5
						dh = (int)tp.getAltitude();
						// Negative altitudes count as 0. A change is recorded only when it is 5 or
						// more against the last recorded altitude and at an index beyond the last
						// recorded one. Otherwise dh is reset to prevDH, so prevDH keeps the last
						// recorded altitude rather than the last point's.
						if(dh < 0) dh = 0;
						if(collectWarnings && tp.index != 0 && dh > 0) {
							if(ArrayOps.abs(dh - prevDH) >= 5 && cmC < tp.index) {
								cmC = tp.index;
								track.elevationProfile.add(new Integer(packCoords(cmC, dh)));
							}
							else {
								dh = prevDH;
							}
						}
						else {
							// A point at index 0 with positive altitude starts an empty profile.
							if(collectWarnings && tp.index == 0 && track.elevationProfile.getSize() == 0 && dh > 0) {
								track.elevationProfile.add(new Integer(packCoords(tp.index, dh)));
							}
							dh = prevDH;
						}
						prevDH = dh;
					}
					// The last point's shift is added to offs, and the next segment starts after
					// pi.
					offs += noffs;
					ipi = pi + 1;
					pi++;
					break;
				}
				cm = em;
			}
			if(tp != null) {
				track.stats.distance = tp.index;
				if(collectWarnings) {
					track.elevationProfile.add(new Integer(packCoords(track.stats.distance, tp.getAltitude())));
				}
			}
		}
	}
	
	
	public static void filterByDistance(Track track)
	{
		// The absolute span between the recorder's start and end times is passed as distInt.
		int distInt = ArrayOps.abs((int)(track.recorder.endTime - track.recorder.startTime));
		updateSpeedStats(track, distInt);
	}

	/**
	 * With more than 20 route points and no waypoints the route is simplified; the tolerance is 5
	 * below 125, 10 from 125 to 1000, and 30 above 1000. Points at x 0 and at stats.distance then
	 * bracket the route with the first and last altitudes, and ascent and descent are summed from
	 * rises and falls of y. Example: y values 100, 120, 110, 130 give ascent 40 and descent 10.
	 * With one route point or fewer nothing changes.
	 */
	public static void updateSpeedStats(Track track, int distInt)
	{
		float factor = 10;
		
		track.getPoints();
		ObjectList points = track.recorder.routePoints;
		int len = points.getSize();
		if(len > 1) {
			Point2D p0 = (Point2D)points.first();
			Point2D p1 = (Point2D)points.last();
			if(len > 20 && !track.hasWaypoints) {
				if(distInt < 125) {
					factor = 5;
				}
				else if(distInt < 500) {
					factor = 10;
				}
				else if(distInt > 1000) {
					factor = 30;
				}
				track.recorder.routePoints = RouteSimplifier.simplify(factor, points);
			}
			
			track.recorder.routePoints.insert(new Point2D(0, p0.y), 0);
			track.recorder.routePoints.add(new Point2D(track.stats.distance, p1.y));
			
			
			track.stats.ascent = track.stats.descent = 0;
			len = track.recorder.routePoints.getSize();
			Object[] rpBacking = track.recorder.routePoints.getBackingArray();
			
			// Both sums start from the first original route point's y, which equals the y of the
			// inserted start point.
			float ca = ((Point2D)points.get(0)).y, la = ca;
			Point2D p;
			for(int i = 1 ; i < len ; i++) {
				p = (Point2D)rpBacking[i];
				ca = p.y;
				
				
				float d = ca - la;
				if(d < 0) {
					track.stats.descent += -1 * d;
				}
				la = ca;
			}
			
			ca = ((Point2D)points.get(0)).y; la = ca;
			for(int i = 1 ; i < len ; i++) {
				p = (Point2D)rpBacking[i];
				ca = p.y;
				
				float d = ca - la;
				if(d > 0) {
					track.stats.ascent += d;
				}
				la = ca;
			}
		}
	}
	

	
	/**
	 * Removes the middle of the last three points when it lies close to the segment from the first
	 * to the last (snapToSegment below 4) and every point already removed in this run is also
	 * still close; points with extras stay. This needs at least four points and a buffer not yet
	 * full; otherwise, or when the run breaks, pointCount goes back to 0 and false is returned. If
	 * one point is added before the next call, that call sees the same p0, so a run keeps one
	 * anchor.
	 */
	public static boolean addStablePoint(ObjectList points)
	{
		boolean removed = false;
		Object[] objects = points.getBackingArray();
		int lastIdx = points.getSize() - 1;
		TrackPoint p0, p1, p2;
	
		if(lastIdx >= 3 && pointCount != pointBuffer.length) {
			p0 = (TrackPoint) objects[lastIdx - 2];
			p1 = (TrackPoint) objects[lastIdx - 1];
			p2 = (TrackPoint) objects[lastIdx];
			int proximity = RouteGeometry.snapToSegment(p0, p1, p2, scratch);
			if(proximity < 4) {
				if(pointCount != 0) {
					for (int i = 0; i < pointCount; i++) {
						proximity = RouteGeometry.snapToSegment(p0, pointBuffer[i], p2, scratch);
						if (proximity >= 4) {
							pointCount = 0;
							return removed;
						}
					}
				}
				if(!p1.hasExtras()) {
					points.remove(p1);
					pointBuffer[pointCount++] = p1;
					removed = true;
				}
			}
			else {
				pointCount = 0;
			}
		}
		else {
			pointCount = 0;
		}
		return removed;
	}
	
	/**
	 * Returns the index of the closest point by gp.distanceTo, keeping the first on ties; gives -1
	 * for a null gp or fewer than two points, and skips negative distances.
	 */
	public static int findNearestIndex(GeoPoint gp, ObjectList points)
	{
		int size = points.getSize();
		int minIdx = -1;
		double minDist = Double.MAX_VALUE;
		Object[] backing = points.getBackingArray();
		if(size > 1 && gp != null) {
			for (int i = 0; i < size; i++) {
				TrackPoint src = (TrackPoint) backing[i];
				double d = gp.distanceTo(src);
				if(d >= 0 && d < minDist) {
					minDist = d;
					minIdx = i;
				}
			}
		}
		return minIdx;
	}
	
	/**
	 * Judges the newest point by its value against the point before: distance divided by elapsed
	 * time when both times are positive and increasing, else the plain distance. Points with
	 * extras are never judged, and a zero value returns without counting.
	 */
	public static void filterSpikes(TrackRecorder recorder)
	{
		final double distance;
		int count = recorder.points.getSize();
		if(count > 1) {
			TrackPoint trackPoint = (TrackPoint) recorder.points.get(count - 1);
			TrackPoint other = (TrackPoint) recorder.points.get(count - 2);
			if(trackPoint.hasExtras() || other.hasExtras()) {
				return;
			}
			final long elapsed;
			if(trackPoint.time > 0 && other.time > 0) {
				elapsed = trackPoint.time - other.time;
			}
			else {
				elapsed = 0;
			}
			if(elapsed > 0) {
				distance = (trackPoint.distanceTo(other) / elapsed);
			}
			else {
				distance = (trackPoint.distanceTo(other));
			}
			if(distance == 0)
				return;
			
			// A value over 70 is rejected, and so is one over 40 while the last stored value is
			// over 70.
			boolean accepted = !(distance > 70);
			if(accepted) {
				if(recorder.distance > 70) {
					if(distance > 40) {
						accepted = false;
					}
				}
			}
			if(!accepted) {
				int removeCount;
				// While surfaceCount is below 5, surfaceCount + 1 points before the newest are
				// removed, skipping points with extras; with 5 or fewer points the newest is
				// removed too. Example: 8 points with surfaceCount 2 remove indices 6, 5 and 4.
				// Otherwise the points stay and the value becomes the new reference.
				if(recorder.surfaceCount < 5) {
					removeCount = recorder.surfaceCount + 1;
					for(int i = 1 ; i <= removeCount ; i ++) {
						int rmIndex;
						if(count > 5) {
							rmIndex = count - 1 - i;
						}
						else {
							rmIndex = count - i;
						}
						if(rmIndex >= 0) {
							TrackPoint rmp = (TrackPoint) recorder.points.get(rmIndex);
							if(!rmp.hasExtras()) {
								recorder.selectedIndex = -1;
								recorder.points.removeAt(rmIndex);
							}
						}
					}
				}
				else {
					recorder.distance = distance;
				}
				recorder.surfaceCount = 1;
				return;
			}
			recorder.distance = distance;
		}
		// surfaceCount counts calls since the last rejection, including calls made with fewer than
		// two points.
		recorder.surfaceCount++;
	}
	
}
