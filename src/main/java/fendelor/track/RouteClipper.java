/*
 * Selects the track points that fall in a screen window, with sortKey compared against left/right
 * and sortOrder against top/bottom. It uses outcodes and inserts clipMarker wherever skipped
 * points leave a gap. updateClipped caches the last window and re-clips only when the track, map
 * model or point count changes, or when the window's left or top edge moves more than 15.
 * Otherwise, in live mode, it only swaps in the current point as the last output entry. Both paths
 * write to out while holding track.loadingLock, keyed by out.
 */
package fendelor.track;

import app.map.MapDescriptor2;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

public class RouteClipper {
	/**
	 * Static, so it is shared by every instance and call; clipPoints sets it to 0 at the start of each call.
	 */
	private static int lastClipIndex = 0;
	private static final TrackPoint clipMarker = TrackPoint.fromExtras("#CMDClip");
	/**
	 * The far-off starting values make any first window differ by more than 15.
	 */
	private int lastX = -999999;
	private int lastY = -999999;
	private int lastCount = 0;
	private Track lastTrack = null;
	private MapDescriptor2 lastMap = null;
	
	public void reset() {
		lastX = -999999;
		lastY = -999999;
		lastCount = 0;
		lastTrack = null;
		lastMap = null;
	}
	
	public void updateClipped(final Track track, final int left, final int right, 
			final int top, final int bottom, final ObjectList out, final int[] outIndexes) {
		final int trkPointCount = track == null ? 0 : track.getTotalCount();
		if (track == null || trkPointCount == 0) {
			return;
		}
		MapDescriptor2 trkMapModel = track.getMapModel();
		// The clip window is widened by 15 on each side, matching the movement tolerance, so
		// shifts smaller than that still stay inside the clipped area.
		int offset = 15;
		int left2 = left - offset;
		int right2 = right + offset;
		int top2 = top - offset;
		int bottom2 = bottom + offset;
		boolean needNewClip = lastTrack != track || lastMap != trkMapModel || trkPointCount != lastCount || 
				Math.abs(left - lastX) > offset || Math.abs(top - lastY) > offset;
		
		if (needNewClip) {
			clip(track, left2, right2, top2, bottom2, out, outIndexes);
			lastX = left;
			lastY = top;
			lastCount = trkPointCount;
			lastTrack = track;
			lastMap = trkMapModel;
		} else if (track.isLiveMode()) {
			try {
				track.loadingLock.acquire(out);
				TrackPoint movtPoint = track.getCurrentPoint();
				// isLiveMode is checked again under the lock. The last entry is replaced because
				// clipPoints appends the current point at the end.
				if (track.isLiveMode() && movtPoint != null && out.getSize() > 0) {
					final int index = out.getSize() - 1; 
					out.set(movtPoint, index);
				}
			} catch (Exception e) {
				Logger.logException("Adding the current point failed!", e);
				return;
			} finally {
				track.loadingLock.release(out);
			}
		}
	}
	
	public static void clip(final Track track, final int left, final int right, 
			final int top, final int bottom, final ObjectList out, final int[] outIndexes) {
		try {
			track.loadingLock.acquire(out);
			out.clear();
			clipPoints(track, track.getVisiblePoints(), left, right, top, bottom, out, outIndexes);
		} finally {
			track.loadingLock.release(out);
		}
	}
	
	public static void clipPoints(final Track track, final ObjectList in, final int left, 
			final int right, final int top, final int bottom, final ObjectList out, 
			final int[] outIndexes) {
		int index1 = -1;
		int index2 = -1;
		lastClipIndex = 0;
		final int count = in.getSize();
		if (count == 0) {
			return;
		}
		TrackPoint p1 = (TrackPoint) in.get(0);
		byte outcode1 = outcodeOf(p1, left, right, top, bottom);
		TrackPoint last = null;
		// With one point, the next branch adds it even when it lies outside, so any input under 10
		// points is kept whole.
		if (count == 1 && outcode1 == 0) {
			out.add(p1);
		} else if (count < 10) {
			for (int i = 0; i < count; i++) {
				final TrackPoint p = (TrackPoint) in.get(i);
				out.add(p);
			}
		} else {
			TrackPoint p2;
			for (int i = 1; i < count; i++) {
				p2 = (TrackPoint) in.get(i);
				
				final byte byte1 = outcodeOf(p2, left, right, top, bottom);
				// A segment is dropped only when both ends lie outside on the same side. For
				// example, outcodes 0x1 and 0x5 share 0x1 and are dropped, while 0x1 and 0x2 are
				// kept.
				if (outcode1 == 0 || byte1 == 0 || (outcode1 & byte1) == 0) {
					// keep the segment only if p1 or p2 is inside the window,
					// or the segment between p1 and p2 may cross it
					if (last != p1) {
						final int previousIndex = i - 1;
						// Example: if index 3 was emitted last and the next kept segment spans 7
						// to 8, then 7 - 3 > 1, so a marker goes before p1. The same check puts a
						// marker before the first point when the first kept segment starts after
						// index 1.
						boolean needClipMarker = previousIndex - lastClipIndex > 1;
						if (needClipMarker) {
							out.add(clipMarker);
						}
						out.add(p1);
						lastClipIndex = previousIndex;
					}
					
					// index1 records the index of p2 in the first kept segment, not p1.
					if (index1 < 0) {
						index1 = i;
					}
					final int dif = i - lastClipIndex;
					boolean needClipMarker = dif > 1;
					if (needClipMarker) {
						out.add(clipMarker);
					}
					out.add(p2);
					lastClipIndex = i;
					index2 = i;
					last = p2;
				}
				outcode1 = byte1;
				p1 = p2;
			}
		}
		TrackPoint current = track.getCurrentPoint();
		if (current != null) {
			out.add(current);
		}
		if (outIndexes != null) {
			// When nothing was kept, including runs under 10 points, the range reported is 0
			// through count - 1.
			if (index2 < 0) {
				index2 = count - 1;
			}
			outIndexes[0] = index1 < 0 ? 0 : index1;
			outIndexes[1] = index2;
		}
	}
	
	private static byte outcodeOf(TrackPoint p, int left, int right, 
			int top, int bottom) {
		// Bit 0x1 means left, 0x2 right, 0x4 above top and 0x8 below bottom; points on an edge
		// count as inside.
		byte outcode = 0x0;
		
		if (p.sortKey < left) {
			outcode |= 0x1;
		} else if (p.sortKey > right) {
			outcode |= 0x2;
		}
		if (p.sortOrder < top) {
			outcode |= 0x4;
		} else if (p.sortOrder > bottom) {
			outcode |= 0x8;
		}
		return outcode;
	}
}
