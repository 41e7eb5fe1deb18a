package fendelor.track;

import java.util.Stack;

import fendelor.app.util.ObjectList;

/**
 * Ramer-Douglas-Peucker simplification of a list of Point2D.
 */
public class RouteSimplifier {
	
    public static ObjectList simplify(float distanceThreshold, ObjectList points) {
    	int lengthBefore = points.getSize();
    	ObjectList outObjectList = new ObjectList(lengthBefore);
    	// Distances are squared, so the threshold is squared too. A threshold of 3 compares
    	// against 9.
    	float dT = distanceThreshold * distanceThreshold;
    	if (lengthBefore > 0) {
	        //Stack used instead of recursion
	        Stack stack = new Stack();
	        // A nonzero mark means keep. The first and last points are always kept.
	        float[] marks = new float[lengthBefore];
	        marks[0] = 1f;
	        marks[lengthBefore - 1] = 1f;
	        // With one or two points nothing is tested and all points are kept.
	        if (lengthBefore > 2) {
	            stack.push(new int[]{0, lengthBefore - 1});
	            while (stack.size() > 0) {
	                int[] o = (int[]) stack.pop();
	                //Find the point with the maximum distance from line between start and end
	                float maxDist = 0f;
	                int idx = 0;
	                for (int n = o[0] + 1; n < o[1]; n++) {
	                    float dist = perpendicularDistance((Point2D)points.get(n), 
	                    		(Point2D)points.get(o[0]), (Point2D)points.get(o[1]));
	                    if (dist > maxDist) {
	                        maxDist = dist;
	                        idx = n;
	                    }
	                }
	                //If max distance is greater than epsilon, recursively simplify
	                if (maxDist > dT) {
	                    //Mark the farthest point and split the range there
	                    marks[idx] = maxDist;
	                    stack.push(new int[]{o[0], idx});
	                    stack.push(new int[]{idx, o[1]});
	                }
	            }
	        }
	        int nCount = points.getSize();
	        //Add points that are marked in the corresponding position
	        for (int n = 0; n < nCount; n++) {
	            if (marks[n] != 0f) {
	            	outObjectList.add(points.get(n));
	            }
	        }
	        // Empty input returns the same list instance; otherwise a new list is returned.
	        points = outObjectList;
    	}
        return points;
    }

    //Given a point pt find the squared distance from this point to the line segment
    //lineStart, lineEnd
    private static float perpendicularDistance(Point2D pt, Point2D lineStart, Point2D lineEnd) {
        float result;
        // A zero-length segment falls back to plain point distance.
        if (lineStart.equals(lineEnd)) {
            result = lineEnd.squaredDistance(pt);
        } else {
            float ptX = pt.x;
            float ptY = pt.y;
            float x1 = lineStart.x;
            float y1 = lineStart.y;
            float x2 = lineEnd.x;
            float y2 = lineEnd.y;
            float dx = x2 - x1;
            float dy = y2 - y1;
            float u = ((ptX - x1) * dx + (ptY - y1) * dy)
                    / (dx * dx + dy * dy);
            // u is where pt projects on the segment, from 0 at lineStart to 1 at lineEnd. Outside
            // 0..1 the nearer end is used.
            if (u <= 0f) {
                result = pt.squaredDistance(lineStart);
            } else if (u >= 1f) {
                result = pt.squaredDistance(lineEnd);
            } else {
                // Both vectors are relative to lineStart, so their distance is pt's distance to
                // the projected point.
                Point2D intersection = new Point2D(pt.x - lineStart.x, pt.y - lineStart.y);
                Point2D end = new Point2D((lineEnd.x - lineStart.x) * u, (lineEnd.y - lineStart.y) * u);
                result = intersection.squaredDistance(end);
            }
        }
        return result;
    }
}
