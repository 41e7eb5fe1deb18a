/*
 * Keeps points of interest in files on a quarter-degree latitude/longitude grid, one file per cell
 * named by fileNameFor, and holds the points near the last loaded center in track. loadAround
 * rereads the files of every cell within a radius when the center moved by 2000 or more, or when
 * nothing has been loaded yet. It then adds the volatile points that exist only in memory.
 * addPoint and removePoint change the cell file of a point, or only memory for volatile points,
 * and set dirty so that needsUpdate reports the change. The three mutating methods are
 * synchronized on this instance.
 */
package fendelor.poi;

import fendelor.app.util.ObjectList;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.util.ListUtil;
import fendelor.archive.FileTask;
import fendelor.coord.GeoPoint;
import fendelor.track.RouteObserver;
import fendelor.track.Track;
import fendelor.track.TrackPoint;

public class MediaPlayerControl
        implements RouteObserver {
    /**
     * Holds the points of the cells last loaded plus the pending volatile points; PurchaseTask in
     * this package parses files into it.
     */
    Track track;
    /**
     * Volatile points are kept only here and re-added after each reload, because no file holds
     * them.
     */
    private ObjectList pendingPoints;
    /**
     * Center of the last reload; null forces the next loadAround to reread the files.
     */
    private GeoPoint lastCenter;
    private double lastDistance;
    private String basePath;
    /**
     * Set by addPoint and removePoint and cleared by loadAround; it makes needsUpdate true even
     * when the center has not moved.
     */
    private boolean dirty;
    private int refreshDistance;
    /**
     * Set when a cell file fails to load; nothing here clears it, so each later loadAround returns
     * false at once and adds no points.
     */
    private boolean loadFailed;

    public MediaPlayerControl(String basePath) {
        track = new Track(false, null);
        pendingPoints = new ObjectList();
        dirty = false;
        refreshDistance = 2000;
        loadFailed = false;
        this.basePath = basePath;
    }

    public synchronized boolean removePoint(TrackPoint wp) {
        dirty = true;
        // Volatile points exist only in memory, so the else branch drops them from track and
        // pendingPoints and touches no file.
        if (!wp.isVolatile()) {
        } else {
            track.getSegments().remove(wp);
            pendingPoints.remove(wp);
            lastCenter = null;
            return true;
        }
        String fullPath = 
            StringUtil.withTrailingSlash(basePath) + 
            fileNameFor(wp.getLatitude(), wp.getLongitude());
        // Track built on the path of the cell file for the point's position; its segments are
        // searched for the point to remove.
        Track currentTrack = new Track(true, fullPath, 
                                       false);
        ObjectList segments = currentTrack.getSegments();
        int size = segments.getSize();
        Object[] arr = segments.getBackingArray();
        for (int idx = 0; idx < size; idx++) {
            TrackPoint p = (TrackPoint) arr[idx];
            // A match needs equal toString text and an equal first extra, and both points must
            // have at least one extra, so a point without extras is never found and false is
            // returned.
            if (p.toString().equals(wp.toString()) && 
                p.getExtrasCount() > 0 && wp.getExtrasCount() > 0 && 
                p.getExtra(0).equals(wp.getExtra(0))) {
                segments.removeAt(idx);
                currentTrack.save(4);
                // save deletes a file left with one point, as for a track: that point is filed again
                if (segments.getSize() == 1)
                    new ServiceBinding(this, fullPath, 515, fullPath, (TrackPoint) segments.get(0)).execute();
                // Clearing lastCenter makes isMoved true, so the next loadAround rereads the files
                // and track loses the removed point.
                lastCenter = null;
                return true;
            }
        }
        return false;
    }

    public synchronized void addPoint(TrackPoint wp) {
        dirty = true;
        String fullPath = 
            StringUtil.withTrailingSlash(basePath) + 
            fileNameFor(wp.getLatitude(), wp.getLongitude());

        // Each added point shows in track at once, before any file write or reload.
        track.getSegments().add(wp);

        if (wp.isVolatile()) {
            pendingPoints.add(wp);
        } else {
            // ServiceBinding writes non-volatile points to their cell file: it creates a whole
            // track file when the file is empty and otherwise appends one line.
            new ServiceBinding(this, fullPath, 515, 
                                        fullPath, wp).execute();
        }
    }

    public boolean needsUpdate(GeoPoint newCenter) {
        return isMoved(newCenter) || dirty;
    }

    private boolean isMoved(GeoPoint newCenter) {
        // A null lastCenter or null newCenter counts as moved; otherwise the distance is truncated
        // to int before the comparison, so 1999.9 is not a move and 2000.0 is.
        return lastCenter == null || newCenter == null || 
            (int) newCenter.distanceTo(lastCenter) >= refreshDistance;
    }

    public synchronized boolean loadAround(GeoPoint center, double radius, 
                                           ObjectList target) {
        // dirty is cleared before the early returns, so even a call that rereads nothing
        // acknowledges pending changes.
        dirty = false;
        if (loadFailed) {
            return false;
        }
        // Without a new center the current points are handed out unchanged, and the false result
        // tells the caller nothing was reread.
        if (center == null || !isMoved(center)) {
            ListUtil.appendAll(track.getSegments(), target);
            return false;
        }

        lastCenter = center;
        lastDistance = radius;

        ObjectList segments = track.getSegments();
        // The list is emptied in place; the PurchaseTask runs below refill it from the files.
        segments.clear();

        // Lower bounds start on the truncated grid line of the center and upper bounds one step
        // past it; each then moves on in quarter-degree steps until it lies beyond radius.
        double startLatitude = findBoundary(true, center, -0.25, radius)
            .getLatitude();
        double endLatitude = findBoundary(true, center, 0.25, radius)
            .getLatitude();
        double startLongitude = findBoundary(false, center, -0.25, radius)
            .getLongitude();
        double endLongitude = findBoundary(false, center, 0.25, radius)
            .getLongitude();

        new GeoPoint(startLatitude, center.getLongitude(), 
                                      0.0F);
        new GeoPoint(endLatitude, center.getLongitude(), 0.0F);

        String base = StringUtil.withTrailingSlash(basePath);
        // Visits the lower-left corner of each cell up to but excluding the upper bounds; bounds
        // 48.25 to 48.75 give rows 48.25 and 48.50. Since 0.25 is exact in binary floating point,
        // the sums land on grid values exactly.
        for (double lat = startLatitude; lat < endLatitude; lat += 0.25) {
            for (double lon = startLongitude; lon < endLongitude; lon += 0.25) {
                String full = base + fileNameFor(lat, lon);
                try {
                    // Cells without a file are skipped; an existing file is parsed into track by
                    // PurchaseTask, with this instance as observer.
                    if (FileTask.exists(full)) {
                        new PurchaseTask(this, full, 1, 
                                                  1, this).execute();
                    }
                } catch (Exception e) {
                    // A failure marks the whole storage as failed, but the loop still goes on
                    // through the remaining cells.
                    loadFailed = true;
                    Logger.error(("Load POI File \"" + full +
                                                   "\" failed! " + e));
                }
            }
        }

        {
            // Volatile points are appended after the file points, because clearing track removed
            // them.
            int size = pendingPoints.getSize();
            Object[] arr = pendingPoints.getBackingArray();
            if (size > 0) {
                for (int idx = 0; idx < size; idx++) {
                    segments.add(arr[idx]);
                }
            }
        }
        ListUtil.appendAll(track.getSegments(), target);
        return true;
    }

    public static double truncateToQuarter(double coord) {
        // Scales to quarter degrees, cuts off the fraction toward zero and converts back: 48.37
        // gives 193, then 4825, then 48.25, and -33.9 gives -135, -3375, -33.75.
        return (int) (( 4.0D ) * coord ) * 25 / 100.0D;
    }

    public static String fileNameFor(double latitude, double longitude) {
        StringBuffer name = new StringBuffer();

        // Uses the same quarter-degree cut as truncateToQuarter, kept in hundredths of a degree:
        // latitude 48.37 gives 4825 and longitude 11.6 gives 1150, so the name is N4825E01150.trk.
        // Truncation goes toward zero, so -0.1 gives 0 and is filed under N0000.
        int lat = (int) (( 4.0D ) *latitude) * 25;
        int lon = (int) (( 4.0D ) * longitude) * 25;

        if (lat < 0) {
            name.append("S");
            // The hemisphere letter is followed by the absolute value, padded to four digits for
            // latitude and five for longitude; -33.9 gives S3375.
            appendPadded(name, lat * -1, 4);
        } else {
            name.append("N");
            appendPadded(name, lat, 4);
        }
        if (lon < 0) {
            name.append("W");
            appendPadded(name, lon * -1, 5);
        } else {
            name.append("E");
            appendPadded(name, lon, 5);
        }
        name.append(".trk");
        return name.toString();
    }

    private static void appendPadded(StringBuffer sb, int value, int digits) {
        String s = String.valueOf(value);
        // Zeros are added only when the value is shorter than digits, so 1150 becomes 01150 and a
        // longer value is appended unpadded.
        for (int idx = digits - s.length(); idx > 0; idx--) {
            sb.append("0");
        }
        sb.append(s);
    }

    // Moves away from the quarter-degree grid line in steps until the point is farther than limit from base, at most five times.
    private static GeoPoint findBoundary(boolean vertical, GeoPoint base, double step, 
                                         double limit) {
        // Only the coordinate being moved is snapped to the grid; the other keeps the value from
        // base.
        double lat = vertical ? truncateToQuarter(base.getLatitude()) : 
                base.getLatitude();
        double lon = vertical ? base.getLongitude() : truncateToQuarter(base
                .getLongitude());
        if (step > 0.0D) {
            if (vertical) {
                lat += step;
            } else {
                lon += step;
            }
        }
        // Clamping happens once, before stepping, so the steps in the loop can move past these
        // limits.
        if (lat < -85.0D)
            lat = -85.0D;
        if (lat > 85.0D)
            lat = 85.0D;
        if (lon < -179.0D)
            lon = -179.0D;
        if (lon > 179.0D) {
            lon = 179.0D;
        }
        GeoPoint test = new GeoPoint(0.0D, 0.0D, 0.0F);
        int ig_iters = 0;
        // For center latitude 48.37 and step 0.25, the positions tested are 48.50, 48.75, 49.00,
        // 49.25 and 49.50.
        for (ig_iters = 0; ig_iters < 5; ) {
            test.setLatitude(lat);
            test.setLongitude(lon);
            if (base.distanceTo(test) > limit)
                break;
            if (vertical) {
                lat += step;
            } else {
                lon += step;
            }
            ig_iters++;
        }

        // test holds the last position tested, so when none lies beyond limit the fifth position
        // is returned, not the one after the last step.
        return test;
    }
}
