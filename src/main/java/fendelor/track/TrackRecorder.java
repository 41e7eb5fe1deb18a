/*
 * Builds a recorded or loaded track one point at a time: addPoint sends each TrackPoint to the
 * stored points, to the pending list or to rejection, while keeping segment Start and End entries,
 * an altitude profile, the time span, speed markers and the extreme speeds. Distance and speed
 * totals live in the owning Track's stats, which addPoint feeds and reads back for each point's
 * index. reset clears the lists and seeds minSpeed and the anchor so a new series starts from it,
 * and normalize turns the whole track round afterwards.
 */
package fendelor.track;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import app.map.MapDescriptor2;
import fendelor.app.util.ObjectList;
import fendelor.app.util.ConfigTable;

public class TrackRecorder {
    /**
     * Point the next distance and speed are measured against; it moves to every point that comes
     * after it in time, even one that is then skipped, so it can differ from the last stored
     * point.
     */
    private TrackPoint anchorPoint;
    public TrackPoint maxCorner = null;
    public TrackPoint minCorner = null;
    /**
     * Set when a point is dropped as too fast, so the next kept point measures its distance from
     * the last stored point instead of the anchor.
     */
    private boolean skipped = false;
    public int mode;
	public int counter = 0;    
    public ObjectList points = new ObjectList();
    public ObjectList segments = new ObjectList();
    public ObjectList markers = new ObjectList();
    /** Altitude profile: Point2D(distance, altitude) of each stored point that has an altitude. */
    public ObjectList routePoints = new ObjectList();
    /** Times in seconds of the first and last stored points that carry a time. */
    public long startTime, endTime;
    public ObjectList pending = new ObjectList();
    /** Number of waypoints the last GPX read found. */
    public int hasWaypoints;
    ConfigTable statistics = null;
    private Track context;
    private int sampleCount;
    private float averageSpeed;
    public int segmentNumber;
    private TrackPoint lastPoint;
    private float accumulatedDelta;
    private float[] recentSpeeds = new float[4];

    public float minSpeed;
    public float maxSpeed;
    public int selectedIndex = -1;
    public ObjectList smoothedPoints;
    private static int pointLimit = 36;
    public double distance = 100.0;
    public int surfaceCount;
    private boolean firstRun = true;

    /**
     * The corners start from fixed extreme values; hashCode uses them only while minCorner's
     * latitude is above -89, and otherwise falls back to the first and last stored points.
     */
    TrackRecorder(Track context) {
        this.minCorner = new TrackPoint(new GeoPoint("-89:00:00", "179:00:00"), null, null);
        this.maxCorner = new TrackPoint(new GeoPoint("89:00:00", "-179:00:00"), null, null);
        this.context = context;
    }

    @Override
    public int hashCode() {
        int count = points.getSize();
        TrackPoint start = null;
        TrackPoint end = null;
        if (minCorner != null && maxCorner != null && minCorner.getLatitude() > -89.0) {
            start = minCorner;
            end = maxCorner;
        } else if (count > 0) {
            start = (TrackPoint) points.get( 0);
            end = (TrackPoint) points.get( count - 1);
        }
        int factor = 0;
        if (start != null && end != null) {
            double i = start.getLatitude() * start.getLongitude() * end.getLatitude();
            factor = (int) (end.getLongitude() * i);
        }
        // Example: an empty list with no usable corners leaves factor 0 and returns 0 ^ 0 = 0.
        return factor ^ count;
    }

    protected void applyFirstSpeed(int limit) {
        TrackPoint refPoint;
        int wayPointCount = points.getSize();
        int i;
        float speed;
        // Only an exact match acts: with limit 5, five stored points all take the fifth point's
        // speed, while four or six points stay unchanged.
        if (wayPointCount == limit) {
            speed = ((TrackPoint) points.last()).getSpeed();
            for (i = 0; i < wayPointCount; ++i) {
                refPoint = (TrackPoint) points.get( i);
                refPoint.setSpeed( speed);
            }
        }
    }

    protected TrackPoint addPoint(TrackPoint point4, boolean store) {
        String baseName = context.sourceUrl;
        MapDescriptor2 map = context.mapModel;
        // Runs before any filtering, so the Start segment entry is created even if this first
        // point is then rejected or put in pending.
        if ((segmentNumber == 0) && (points.getSize() == 0)) {
            segments.add(new TrackPoint(point4, Messages.START, baseName));
            ++segmentNumber;
        }
        if (point4.extras != null) {
            TrackUtils.fillPointCoords(point4, map);
            // a flagged point closes the running segment and opens a new one
            if (point4.isDocumentFlag() && (segmentNumber > 0)
                    && (points.getSize() > 0)) {
                String name = segmentNumber > 1 ? "End(" + segmentNumber + ")" : "End";
                segments.add(new TrackPoint((TrackPoint) points.last(), name, baseName));
                segments.add(new TrackPoint(point4, "Start(" + (++segmentNumber) + ")", baseName));
                points.add(point4);
                if (this.anchorPoint != null) {
                    // The point inherits the anchor's distance index, because no distance is added
                    // across a segment break.
                    point4.index = this.anchorPoint.index;
                }
                addProfile(point4);
                this.anchorPoint = point4;
            } else {
                // Unflagged points with extras go to pending, not points, and leave the
                // anchor where it is.
                pending.add(point4);
            }
        } else if (this.anchorPoint != null) {
            // Points not after the anchor are ignored: no stats change, and the previous lastPoint
            // is returned.
            if (point4.isAfter(this.anchorPoint)) {
                float distance = (float) point4.distanceTo(this.anchorPoint);
                float speedCost = point4.getSpeed();
                float speedDifference = speedCost - this.anchorPoint.getSpeed();
                float speed = Math.abs(speedDifference / distance);
                // Distance per time step; when either time is missing or both are equal the
                // divisor is 1, so the raw distance is what gets compared with errorSpeed.
                float downSpeedCost = distance / (point4.time > 0L && this.anchorPoint.time > 0L
                        && point4.time != this.anchorPoint.time ? point4.time - this.anchorPoint.time : 1L);
                // A zero speed with a jump of more than 100 from the anchor's speed rejects the
                // point before the anchor moves, and null is returned.
                if ((speedCost == 0.0F) && ((speedDifference > 100.0F) || (speedDifference < -100.0F))) {
                    return null;
                }
                this.anchorPoint = point4;
                // Without waypoints the point is dropped when its rate reaches errorSpeed and it
                // lies 10000 or more away or carries a time; example: distance 500 over 10 time
                // units gives 50, dropped if errorSpeed is 30.
                if (!this.context.hasWaypoints && !(downSpeedCost < this.context.errorSpeed)
                        && (!(distance < 10000.0F) || (point4.time > 0L))) {
                    skipped = true;
                } else {
                    if (skipped) {
                        skipped = false;
                        // The anchor has already moved to the dropped point, so the gap is
                        // measured from the last stored point instead.
                        distance = (float) point4.distanceTo((TrackPoint) this.points.last());
                    }
                    context.stats.addDistance(distance);
                    // Mean of the previous four speed values plus 0.3, taken before the current
                    // value is written; example: 0.2, 0.4, 0.2 and 0.4 give 0.6.
                    float maximumSpeed = (this.recentSpeeds[0] + this.recentSpeeds[1]
                            + this.recentSpeeds[2] + this.recentSpeeds[3]) / 4.0F + 0.3F;
                    this.recentSpeeds[this.sampleCount % 4] = speed;
                    this.sampleCount++;
                    if ((this.context.hasWaypoints) || (speedDifference < (distance * 2.0F))) {
                        context.stats.addSpeed(speedCost);
                        if (this.markers.size == 0) {
                            this.markers.add(new Point2D(context.stats.getTotalDistance(), speedCost));
                        }
                        // Markers and extremes need either waypoints, or more than four samples, a
                        // speed above 1, a recent mean under 2 and a current value in [0,
                        // maximumSpeed).
                        if (this.context.hasWaypoints || (this.sampleCount > 4) && (speedCost > 1.0F)
                                && (maximumSpeed < 2.0F) && (speed < maximumSpeed) && (speed >= 0.0F)) {
                            if (this.firstRun) {
                                // a marker is set each time the summed change exceeds 4
                                this.accumulatedDelta += speedDifference;
                                // Example: changes of 2, 1.5 and 1 sum to 4.5, which adds a marker
                                // and restarts the sum at 0.
                                if ((this.accumulatedDelta > 4.0F) || (this.accumulatedDelta < -4.0F)) {
                                    this.accumulatedDelta = 0.0F;
                                    this.markers.add(new Point2D(context.stats.getTotalDistance(), speedCost));
                                    context.stats.markSpeed(speedCost);
                                }
                            }
                            // The lowest qualifying speed sets context.startPoint and the highest
                            // sets context.endPoint; reset seeds minSpeed with 200000 so that a
                            // real speed lowers it.
                            if (this.minSpeed < 0.0F || this.minSpeed > speedCost) {
                                this.minSpeed = speedCost;
                                this.context.startPoint = point4;
                            }
                            if (this.maxSpeed < speedCost) {
                                this.maxSpeed = speedCost;
                                this.context.endPoint = point4;
                            }
                        }
                    }
                    // The index is the running total distance truncated to int, and addProfile
                    // uses it as the profile's x value.
                    point4.index = (int) this.context.stats.getTotalDistance();
                    TrackUtils.fillPointCoords(point4, map);
                    addProfile(point4);
                    // Both branches store the point; only the non-store path updates lastPoint and
                    // may thin the list when autoSimplify is on and the Track's pointCount is over
                    // 300.
                    if (store) {
                        this.points.add(point4);
                    } else {
                        this.points.add(point4);
                        this.lastPoint = point4;
                        if (this.context.autoSimplify && this.context.pointCount > 300
                                && TrackUtils.addStablePoint(this.points)) {
                            this.context.simplified = true;
                        }
                    }
                }
            }
        } else {
            // With no anchor yet, the point is stored without any distance or speed check and
            // becomes both anchor and lastPoint.
            TrackUtils.fillPointCoords(point4, map);
            points.add(point4);
            point4.index = (int) this.context.stats.getTotalDistance();
            addProfile(point4);
            this.anchorPoint = point4;
            lastPoint = point4;
            if (this.context.hasWaypoints) {
                minSpeed = point4.getSpeed();
                maxSpeed = point4.getSpeed();
                context.startPoint = point4;
                context.endPoint = point4;
            }
        }
        // lastPoint is updated only by the non-store path and the first-point branch, so a store
        // call can return an earlier point or the empty TrackPoint set by reset.
        return lastPoint;
    }

    /**
     * Adds the stored point to the altitude profile and the time span.
     */
    private void addProfile(TrackPoint point) {
        // A startTime of 0 counts as unset, so the first timed point fixes it and each later one
        // moves endTime.
        if (point.time > 0L) {
            if (startTime == 0L) {
                startTime = point.time;
            }
            endTime = point.time;
        }
        // An altitude of -1 counts as none and adds no profile entry.
        if (point.getAltitude() != -1.0F) {
            routePoints.add(new Point2D(point.index, point.getAltitude()));
        }
    }

    /**
     * Markers survive unless context.points is empty, and pending is not cleared here.
     * segmentNumber 0 with an empty list makes the next addPoint open the first segment.
     */
    protected void reset() {
        segmentNumber = 0;
        this.lastPoint = new TrackPoint();
        this.anchorPoint = null;
        this.points = new ObjectList();
        this.segments = new ObjectList();
        this.routePoints = new ObjectList();
        this.startTime = this.endTime = 0L;
        this.statistics = new ConfigTable();
        selectedIndex = -1;
        // Depends on whether the Track's own point list is empty; it also gates the marker sums in
        // addPoint.
        firstRun = context.points.getSize() == 0;
        this.minSpeed = 200000.0F;
        this.maxSpeed = 0.0F;
        this.averageSpeed = 0.0F;
        this.accumulatedDelta = 0.0F;
        this.recentSpeeds = new float[4];
        this.sampleCount = 0;
        this.points.resetCapacity();
        if (firstRun) {
            markers.resetCapacity();
        }
    }

    // reverses the list and mirrors distances and timestamps
    private void reverseTimes(ObjectList points) {
        int length = points.getSize();
        Object[] elements = points.getBackingArray();
        int gesamtDistance = (int) context.stats.getTotalDistance();
        // The end times are read before the reversal; each point then maps time to begin + end -
        // time and index to total - index, so times 100 to 160 turn 120 into 140, and with total
        // 1000 index 300 becomes 700.
        long beginTime = ((TrackPoint) elements[0]).time;
        long endTime = ((TrackPoint) elements[length - 1]).time;
        points.reverse();
        for (int i = 0; i < length; i++) {
            TrackPoint p1 = (TrackPoint) elements[i];
            p1.index = gesamtDistance - p1.index;
            p1.time = endTime - p1.time + beginTime;
        }
    }

    private void reverseMarkers(ObjectList points) {
        int length = points.getSize();
        Object[] elements = points.getBackingArray();
        int gesamtDistance = (int) context.stats.getTotalDistance();
        points.reverse();
        for (int i = 0; i < length; i++) {
            // Same mirroring on each marker's x distance; callers pass only lists with more than
            // one entry.
            Point2D p1 = (Point2D) elements[i];
            p1.x = gesamtDistance - p1.x;
        }
    }

    // moves the first entry to the end while coordinates and times keep their places
    private void swapNeighbours(ObjectList points) {
        Object[] elements = points.getBackingArray();
        // Example: objects A, B, C end as B, C, A, while the extras and time at each position stay
        // put, so only the other fields move.
        for ( int i = 0, length = points.getSize() ; i < length -1  ; i++) {
            TrackPoint p1 = (TrackPoint) elements[i ];
            TrackPoint p2 = (TrackPoint) elements[i + 1];
            ScriptLine coord = p1.extras;
            long time = p1.time;
            p1.extras = p2.extras;
            p1.time = p2.time;
            p2.extras = coord;
            p2.time = time;
            elements[i] = p2;
            elements[i + 1] = p1;
        }
    }

    public void normalize() {
        // A list is turned only when it has two or more entries; segments are rotated rather than
        // mirrored.
        if (this.points != null && this.points.getSize() > 1) {
            reverseTimes(this.points);
        }
        if (this.markers != null && this.markers.getSize() > 1) {
            reverseMarkers(this.markers);
        }
        if (this.smoothedPoints != null && this.smoothedPoints.getSize() > 1) {
            reverseTimes(this.smoothedPoints);
        }
        if (this.segments != null && this.segments.getSize() > 1) {
            swapNeighbours(this.segments);
        }
    }
}
