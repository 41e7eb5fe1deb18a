/*
 * Marks points copied into a track from another track, each copy keeping a reference to its
 * source. copyPoints copies every point of the source track to the end or the start of the target
 * and gives them all one timestamp. removePoints later finds copies by that reference and removes
 * the last contiguous run of them. hashCode is 0 for every instance.
 */
package fendelor.track;

public class TrackPoint2 extends TrackPoint {
	
	public Track track;
	
	@Override
	public int hashCode() {
		return 0;
	}
	
	public TrackPoint2(Track t2, TrackPoint t) {
		super(t, null, null);
		extras = t.extras;
		track = t2;
	}


	public static void copyPoints(Track target, Track source, boolean bottom) {
		int j = source.getSize();
		// Copies take the time of the target's last point when appended, of its first point when
		// inserted, or the current time if the target is empty.
		long time = target.getSize() > 0 ?
				target.getPoint(bottom?target.getSize()-1:0).time :
				System.currentTimeMillis();			

		for (int k = 0; k < j; k++) {
			TrackPoint2 t3 = new TrackPoint2(source, source.getPoint(k));
			t3.time = time;
			if (bottom) {				
				target.appendPoint(t3);
			} else {				
				// Each copy goes to index 0, so source A,B,C ends up at the front as C,B,A.
				target.insertPoint(t3, 0);				
			}
		}
	}

	// removes the last contiguous block of points taken from t3
	public static int removePoints(Track t2, Track t3) {
		if (t2.recorder.points.getSize() == 0) return 0;
		
		int k, l = 0;
		k = -1;
		int i = t2.recorder.points.getSize();
		// Scans from the end: k is the last copy from t3 and l the first of its run, for example
		// [x,c,c,y,c] gives k=4, l=4 and removes 1; a run reaching index 0 leaves l at 0.
		for (int j = i-1; j >= 0; j--) {
			Object obj = t2.recorder.points.get(j);					
			if (obj instanceof TrackPoint2 && ((TrackPoint2) obj).track == t3) {
				if (k<0) k = j;
			} else {
				if (k >= 0) {
					l = j+1;
					break;
				}
				
			}			
		}
		if (k >= 0) {		
			t2.recorder.points.removeRange(l, k-l+1);
			return k - l + 1;
		}		
		return 0;
	}

}
