/*
 * Shows a track on the map and follows a cursor along it. The central routine, updateRoute, works
 * like this. It finds the visible point nearest the cursor and picks the neighbouring segment the
 * cursor lies on. It then places a target on that segment, derives a heading and a direction of
 * travel, and marks the range of points ahead between startIndex and lastIndex. It also raises
 * showHeading when the cursor strays beyond the configured error distance. Pointer input is turned
 * into getOffset key actions: outside edit mode these step between points that carry extras or
 * open a point's document, and in edit mode a tap places the first point or calls editAt, which
 * removes, moves or inserts points and pushes undo steps onto taskQueue. The selection fields
 * selectedIndex, tailIndex and lastIndex2 and the target array are shared by all of these paths,
 * and most of them are synchronized on this object.
 */
package app.map;

import onyx.util.ArrayOps;
import fendelor.coord.GeoMath;
import fendelor.coord.GeoPoint;
import fendelor.coord.Orientation;
import fendelor.lang.Messages;
import fendelor.sound.SoundManager;
import fendelor.track.ScriptLine;
import fendelor.track.Track;
import fendelor.track.TrackEditor;
import fendelor.track.TrackMode;
import fendelor.track.TrackPoint;
import fendelor.track.TrackPoint2;
import fendelor.track.sport.SportTypes;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.viewer.DocumentViewer;
import fendelor.app.util.CleanupTask;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.Refreshable;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.RingBuffer;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

/**
 * Route layer that shows a track, lets the user step through its points of interest
 * and, in edit mode, add, move and remove points.
 */
public abstract class TrackPane extends RouteLayer
        implements TrackEditor, ReportWriter, CleanupTask {
    /**
     * Squared snap radius: the distance a pointer may move and still count as a tap (touchSlop).
     */
    private int thresholdSq = touchSlop * touchSlop;
    /**
     * 0 until the first point of a new track has been placed, 1 afterwards.
     */
    private int mode;
    /**
     * Index of the point that edits and scroller centring act on; updateRoute seeds it from
     * selectedIndex, and the nearest-point search, stepping and wrapping overwrite it.
     */
    int lastIndex2;

    /**
     * Only read by updateRoute, where the off-track sound may play only while this is above 2.
     */
    public int mid = -1;

    /**
     * Last y (in screen coords) we were pressed-on.
     */
    private int lastY2;
    /**
     * Last X (in screen coords) we were pressed-on.
     */
    private int lastX2;
    /**
     * Squared form of the trk.error_distance property, set by write; updateRoute raises
     * showHeading above this value and clears it below half of it.
     */
    private int errorDistanceSq;
    /**
     * Compared with the accumulated look-ahead sum in updateRoute to decide where the range of
     * points ahead ends.
     */
    private int snapDistanceSq;

    /**
     * Last heading in degrees, 0 to 359; it survives calls that don't update the direction and is
     * copied into target[2] on each successful search.
     */
    public int HeadingStorage;
    /**
     * Recomputed from track.hasSinglePoint on setTrack and setActive, and forced true when editing
     * starts on a track with fewer than two points; outside edit mode it blocks swipe and tap
     * handling.
     */
    private boolean followTrack;
    /**
     * True only while run executes, so key stepping in getOffset is skipped while a pan to the
     * selected point is in progress.
     */
    private boolean running;
    /** Set while updateRoute searches the segment nearest to the cursor. */
    private boolean searchMode;
    /** Set when the track is travelled from its end towards its start. */
    private boolean reverseDirection;
    /**
     * Target position, in map coordinates, at the last direction update; it is stored before
     * target is shifted to view coordinates.
     */
    private int lastTargetX;
    private int lastTargetY;

    /**
     * Keeps track of pending undo steps.
     */
    RingBuffer taskQueue = new RingBuffer(4);
    /** Progress message while a route is built or an edit is undone. */
    final RouteProgress progress = new RouteProgress();
    /**
     * When non-null, points added at a track end get a new-segment command and a routing request,
     * and in highlighted search the first point can no longer be chosen as nearest.
     */
    TrackMode listener;

    /**
     * @param export input array where onscreen coordinates are stored
     */
    public TrackPane(MessageListener ui, MapView xp, int[] export) {
        // Both properties default to "100" and pass this object to their ResourceFilter.
        super(ui, xp, export);
        PropertyManager.getInstance().registerProperty("trk.error_distance", "100",
                new ResourceFilter(2, 3, 2, Messages.errorDistanceTitle, Messages.errorDistanceHint,
                        ResourceFilter.NO_POLICY, this));
        // Loads errorDistanceSq right away, so the first updateRoute already compares against the
        // stored setting.
        write("trk.error_distance");
        PropertyManager.getInstance().registerProperty("trk.error_speed", "100",
                new ResourceFilter(2, 3, 2, Messages.errorSpeedTitle, Messages.errorSpeedHint,
                        ResourceFilter.NO_POLICY, this));

        // The look-ahead distance is a sixteenth of height, squared. For 320 that is 20,
        // so 400.
        snapDistanceSq = height / 16;
        // The value is squared so that it compares directly with the squared distances summed in
        // updateRoute.
        snapDistanceSq *= snapDistanceSq;
    }

    @Override
    public void setMode(TrackMode m) {
        listener = m;
    }

    @Override
    public TrackMode getMode() {
        return listener;
    }

    @Override
    public void setSmoothed(boolean autoSmooth) {
        // Smoothing and highlighting share the single highlighted flag, so isSmoothed returns
        // whatever setRouting or setSmoothed stored last.
        setRouting(autoSmooth);
    }

    @Override
    public boolean isSmoothed() {
        return isHighlighted();
    }

    @Override
    public void setFileName(String fullPath) {
        // showRoadName later resolves document names against the directory part of this path.
        track.setSourceUrl(fullPath);
    }

    @Override
    public boolean isModified() {
        // Each call pops at most one pending step and runs its refresh, so repeated calls work
        // back through the queue; it returns false once the queue is empty.
        Refreshable step = taskQueue.pop();
        boolean z;

        if (step != null) {
            step.refresh();
            z = true;
        } else {
            z = false;
        }

        return z;
    }

    /**
     * Receives the hint messages raised by the edit and drag code; this class leaves it empty.
     */
    public void showMessage(String m) {

    }

    /**
     * Reloads the property.
     */
    @Override
    public void write(String name) {
        // Only trk.error_distance is handled; any other name leaves the state untouched.
        if ("trk.error_distance".equals(name)) {
            int distance = PropertyManager.getInstance().getInt(name);

            // Positive values below 30 are raised to 30. For example, 10 becomes 30, giving 900.
            // Zero and negative values pass unchanged and are squared, so 0 gives 0.
            if ((distance < 30) && (distance > 0)) {
                distance = 30;
            }

            errorDistanceSq = distance * distance;
        }
    }

    public void setTrackingEnabled(boolean editEnabled) {
        // Pending undo steps are dropped on every switch, so a step queued in one editing session
        // can't be applied in the next.
        taskQueue.clear();

        if (editEnabled && (track != null)) {
            final int trackSize = track.getSize();

            // A track that already has at least two points is edited as it stands, and mode 1
            // sends the next tap straight to editAt. A shorter track is prepared as a new one: its
            // point capacity is reset and mode 0 makes the next tap place the first point.
            if (trackSize > 1) {
                highlighted = false;
                selectedOnly = false;
                followTrack = false;
                mode = 1;
                showMessage(Messages.hintInactive);
            } else {
                highlighted = true;
                selectedOnly = true;
                followTrack = true;
                track.hasWaypoints = true;

                track.getPoints().resetCapacity();

                mode = 0;
                showMessage(Messages.hintActive);
            }

            editMode = true;
            // Resets the scroller target to the origin without animation when editing begins.
            scroller.setTarget(0, 0, false, false);
        } else {
            // Turning editing off clears the flags, but mode and followTrack keep their values
            // until the next setTrack or setActive.
            editMode = false;
            highlighted = false;
            selectedOnly = false;
        }
    }

    public boolean isActive() {
        return editMode;
    }

    /**
     * Sets a new track.
     */
    @Override
    public synchronized boolean setTrack(Track newTrack) {
        boolean completed = true;

        // With the same track, positions are refreshed only outside edit mode, but the border line
        // is reset in both cases.
        if (newTrack == track) {
            if (!editMode) {
                refreshTrack();
            }

            if (borderLine != null) {
                borderLine.reset();
            }
        } else {
            // A new track restarts selection at the first point; the result is false only when the
            // new track is null.
            super.setTrack(newTrack);
            selectedIndex = 0;
            tailIndex = 0;

            if (track != null) {
                refreshTrack();
                followTrack = track.hasSinglePoint();
                highlighted = followTrack;
            } else {
                if (!editMode) {
                    highlighted = false;
                }

                completed = false;
            }
        }

        return completed;
    }

    /**
     * Closes editing: with reset the track is saved first.
     */
    public abstract void confirm(boolean reset);

    /**
     * Recomputes the view range and scroller target through reposition; it does nothing without a
     * track.
     */
    protected void refreshTrack() {
        if (track != null) {
            reposition();
        }
    }

    @Override
    public void onZoomChanged(int newZoom) {
        // Screen positions depend on zoom, so the route is recomputed after the superclass has
        // applied the new level.
        super.onZoomChanged(newZoom);
        refreshTrack();
    }

    protected void clearEndpoints() {
        // Needs at least two points; a single-point track keeps its extras.
        final int size = track.getSize();

        if (size > 1) {
            track.getPoint(0).setExtrasObject((ScriptLine) null);
            track.getPoint(size - 1).setExtrasObject((ScriptLine) null);
        }
    }

    @Override
    public void afterRun() {
        // Calls the superclass directly, so followTrack is not recomputed as it is in setActive.
        super.setActive(true);
    }

    @Override
    public void setActive(boolean active) {
        // Activation with a track re-derives followTrack from hasSinglePoint; any other call only
        // forwards the flag.
        if ((track != null) && active) {
            super.setActive(active);
            followTrack = track.hasSinglePoint();
        } else {
            super.setActive(active);
        }
    }

    @Override
    public void run() {
        running = true;

        try {
            final TrackPoint selectedItem = getSelectedItem();

            // Panning happens only when both coordinates of the selected point are positive; the
            // scroller pans with its third argument true and the layer with false.
            if ((selectedItem != null) && (selectedItem.sortKey > 0)
                    && (selectedItem.sortOrder > 0)) {
                scroller.panTo(selectedItem.sortKey, selectedItem.sortOrder, true);
                panTo(selectedItem.sortKey, selectedItem.sortOrder, false);
            }
        } catch (Exception e) {
            Logger.logException2(Messages.currentLocationError, e);
        }

        // This line is reached even after a logged exception, so running can't stay stuck at true.
        running = false;
    }

    @Override
    public void setLoop(boolean hasExtras) {
        // Stores selectedOnly, which isFollowMode reports and which turns off the nearest-point
        // search in updateRoute.
        this.selectedOnly = hasExtras;
    }

    public boolean isFollowMode() {
        return selectedOnly;
    }

    public void setRouting(boolean followMode) {
        this.highlighted = followMode;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean moveTo(int x, int y) {
        // With -1 as the cursor, updateRoute skips its search: it only refreshes the visible range
        // and scroller target, then clears the target and returns false.
        return updateRoute(x, y, -1, -1);
    }

    public synchronized boolean setCurrentLocation(boolean async) {
        // Returns true only when the selected point was off screen and a pan was started, either
        // on the TaskExecutor or inline through run.
        boolean update = false;

        try {
            final TrackPoint selectedItem = getSelectedItem();

            if ((selectedItem != null) && !isVisible(selectedItem)) {
                if (async) {
                    TaskExecutor.execute(this);
                } else {
                    run();
                }
                update = true;
            }
        } catch (Exception e) {
            Logger.logError("TrackPane.setCurrentLocation() " + e);
        }

        return update;
    }

    @Override
    public void reposition() {
        // Passes the current cursor, so the search runs unless selectedOnly is set.
        updateRoute(getOriginX(), getOriginY(), scroller.cursorX,
                scroller.cursorY);
    }

    /**
     * Finds the track segment nearest to the given point, scrolls to it and updates
     * the heading and the range of points ahead.
     */
    private synchronized boolean updateRoute(
            int mapItem,
            int mapItemY,
            int u,
            int v) {
        // mapItem and mapItemY are the view origin; u and v are the cursor in map coordinates,
        // with -1 meaning no cursor. The result is true only when the search reached its segment
        // check or the early wide return.
        boolean found;

        // Without a track or while the layer is hidden, nothing is recomputed and false is
        // returned.
        if ((track != null) && isVisible()) {
            searchMode = (u != -1) && (v != -1) && !selectedOnly;

            // Without a search, lastIndex2 keeps the selected point, so the scroller centres on it
            // further down.
            lastIndex2 = selectedIndex;

            if (editMode) {
                trackRenderer.reset();
            }

            track.showSimplified = editMode;

            ObjectList vertices = track.getVisiblePoints();

            // With GraphicsHelper support the whole visible list becomes the item range; otherwise
            // the renderer clips the track to the view, padding by margin in orientations other
            // than 0 and 3.
            if (GraphicsHelper.isSupported()) {
                items = vertices;
                offsets[0] = 0;
                offsets[1] = items.getSize() - 1;
            } else if ((Orientation.get() != 0) && (Orientation.get() != 3)) {
                // pad, so that the crossings are included
                trackRenderer.updateClipped(track, mapItem - margin,
                        width + mapItem + margin,
                        mapItemY,
                        height + mapItemY - margin,
                        items, offsets);
            } else {
                // In orientations 0 and 3 both clip ranges use height, so the clip box is height
                // by height from the origin.
                trackRenderer.updateClipped(track, mapItem,
                        mapItem + height,
                        mapItemY,
                        mapItemY + height,
                        items, offsets);
            }

            // The backing array is indexed directly below, and count bounds every index taken from
            // it.
            final Object[] trackItems = vertices.getBackingArray();
            final int count = vertices.getSize();

            if (count == 0) {
                found = false;
            } else {
                int lowIndex;
                int nearestIndex;
                int nearestDist;
                int highIndex;

                // search for the point with the shortest distance
                if (searchMode) {
                    // Distances are measured from one unit right of and below the cursor.
                    u++;
                    v++;

                    int qi = offsets[0];
                    final int end = offsets[1];
                    // Long tracks with an empty item list are sampled every tenth index. For
                    // example, with 250 points and a range starting at 0, the loop checks indices
                    // 0, 10 and so on up to 240.
                    final int step = ((count > 100) && (items.getSize() == 0)) ? 10 : 1;
                    final int middle = ((end - qi) / 2) + qi;
                    // half splits the item range at its midpoint. For example, offsets 10 and 50
                    // give 30. A midpoint of 0 or one outside the list falls back to count / 2.
                    final int half = ((middle > 0) && (middle < count)) ? middle : (count / 2);
                    final boolean enhanced = (listener != null);
                    int extrasDist = Integer.MAX_VALUE;

                    highIndex = -1;
                    lowIndex = -1;
                    nearestIndex = -1;
                    nearestDist = Integer.MAX_VALUE;
                    int lowDist = Integer.MAX_VALUE;
                    int highDist = Integer.MAX_VALUE;

                    for (; (qi <= end) && (qi < count); qi += step) {
                        final TrackPoint trackPoint = (TrackPoint) trackItems[qi];
                        final int rating = ArrayOps.distanceSquared(u, v, trackPoint.sortKey,
                                trackPoint.sortOrder);

                        // while highlighted only the endpoints can be picked
                        if ((nearestDist > rating)
                                && (!highlighted || ((qi == 0) && !enhanced) || (qi == (count - 1)))) {
                            lastIndex2 = qi;
                            selectedIndex = qi;
                            nearestIndex = qi;
                            nearestDist = rating;
                        }

                        // closest points in the first and in the second half of the range
                        if (qi < half) {
                            if (lowDist > rating) {
                                lowIndex = qi;
                                lowDist = rating;
                            }
                        } else if (highDist > rating) {
                            highIndex = qi;
                            highDist = rating;
                        }

                        extrasDist = ((trackPoint.extras != null) && (extrasDist > rating)) ? rating : extrasDist;
                    }
                } else {
                    highIndex = -1;
                    lowIndex = -1;
                    nearestIndex = -1;
                    nearestDist = Integer.MAX_VALUE;
                }

                // If the search picked no point, lastIndex2 still holds the selected index, so
                // trackPoint is the previously selected point.
                final TrackPoint trackPoint = (TrackPoint) vertices.get(lastIndex2);
                final TrackPoint nextTrackPoint;

                // At the last point the next point is the point itself.
                if (count > (lastIndex2 + 1)) {
                    nextTrackPoint = (TrackPoint) vertices.get(lastIndex2 + 1);
                } else {
                    nextTrackPoint = trackPoint;
                }

                // A document flag on the current or next point ends the search: the target is
                // cleared below and false is returned.
                if (((trackPoint != null) && trackPoint.isDocumentFlag())
                        || ((nextTrackPoint != null) && nextTrackPoint.isDocumentFlag())) {
                    searchMode = false;
                }

                track.hasSinglePoint();

                // In follow mode before the first point is placed, the scroller is reset to the
                // origin; otherwise it centres on trackPoint and animates while editing.
                if (isFollowMode() && (mode != 1)) {
                    scroller.setTarget(0, 0, false, false);
                } else if (trackPoint != null) {
                    scroller.setTarget(trackPoint.sortKey, trackPoint.sortOrder,
                            true, isActive());
                } else {
                    scroller.setTarget(0, 0, false, false);
                }

                // No search means no target: it is cleared and false is returned.
                if (!searchMode) {
                    clearNearest();
                    found = false;
                } else {
                    // When no point was found, nearestIndex is -1, so this gives -2 and the guard
                    // below fails.
                    final int prevSegmentIndex = (nearestIndex == 0) ? nearestIndex : (nearestIndex - 1);
                    int nextSegmentIndex;

                    // At the last point of a track that ends within a distanceTo of 50 of its
                    // start, the search continues with the second point; otherwise the next index
                    // stays on the last point.
                    if (nearestIndex == (count - 1)) {
                        // a closed track continues with its second point
                        if (50 > ((TrackPoint) vertices.get(nearestIndex))
                                .distanceTo((TrackPoint) vertices.get(0))) {
                            nextSegmentIndex = 1;
                        } else {
                            nextSegmentIndex = nearestIndex;
                        }
                    } else {
                        nextSegmentIndex = nearestIndex + 1;
                    }

                    int jumped;

                    // Requires a real nearest point and both neighbour indices in range; otherwise
                    // the segment work is skipped and jumped is 0.
                    if ((nearestDist != Integer.MAX_VALUE) && (prevSegmentIndex >= 0)
                            && (nextSegmentIndex < count)) {
                        selectedIndex = nearestIndex;

                        final TrackPoint trackPoint1 = (TrackPoint) vertices.get(prevSegmentIndex);
                        final TrackPoint trackPoint2 = (TrackPoint) vertices.get(nearestIndex);
                        final TrackPoint trackPoint3 = (TrackPoint) vertices.get(nextSegmentIndex);

                        final int h12 = ArrayOps.distanceSquared(u, v, trackPoint1.sortKey,
                                trackPoint1.sortOrder);
                        final int h13 = ArrayOps.distanceSquared(u, v, trackPoint3.sortKey,
                                trackPoint3.sortOrder);

                        // A zero distance would make the ratios below divide by zero, so the
                        // cursor sitting exactly on one of the three points clears the target and
                        // ends the search.
                        if ((h12 == 0) || (h13 == 0) || (nearestDist == 0)) {
                            clearNearest();
                            return false;
                        }

                        // A move of more than 4 indices counts as a jump. For example, tailIndex 3
                        // and selectedIndex 10 give 7. A jump keeps the previous direction,
                        // heading and wide flag.
                        if (ArrayOps.abs(tailIndex - selectedIndex) > 4) {
                            jumped = 1;
                        } else {
                            jumped = 0;
                        }

                        double ifloat = 0.0;
                        double nextProximity = 0.0;
                        final int prevLength = ArrayOps.distanceSquared(trackPoint1.sortKey, trackPoint1.sortOrder, trackPoint2.sortKey, trackPoint2.sortOrder);
                        final int nextLength = ArrayOps.distanceSquared(trackPoint3.sortKey, trackPoint3.sortOrder, trackPoint2.sortKey, trackPoint2.sortOrder);

                        // Each ratio has the law-of-cosines form for the angle at the cursor: the
                        // two squared cursor distances to a segment's ends, minus that segment's
                        // squared length, over twice the product of their roots. The segment with the
                        // larger clamped ratio is the one the cursor is projected onto.
                        if ((prevLength != 0) && (nextLength != 0)) {
                            final double root = Math.sqrt(nearestDist);
                            ifloat = ArrayOps.clampUnit((h12 + nearestDist - prevLength)
                                    / (Math.sqrt(h12) * (2.0 * root)));
                            nextProximity = ArrayOps.clampUnit((nearestDist + h13 - nextLength)
                                    / (root * 2.0 * Math.sqrt(h13)));
                        } else if (nextLength == 0) {
                            ifloat = 1.0;
                        } else {
                            nextProximity = 1.0;
                        }

                        int segmentLength;
                        int lastToEnd;
                        int lastToStart;
                        int targetToEnd;
                        int angle;

                        // The previous segment runs from prevSegmentIndex to nearestIndex, and
                        // nearestIndex becomes tailIndex; bisectSegment writes the target point
                        // for the cursor on it.
                        if (ifloat > nextProximity) {
                            selectedIndex = prevSegmentIndex;
                            tailIndex = nearestIndex;
                            RouteGeometry.bisectSegment(u, v, trackPoint2, trackPoint1, target);
                            angle = GeoMath.realAngle(RouteGeometry.bearingDegrees(trackPoint1.sortKey,
                                    trackPoint1.sortOrder, trackPoint2.sortKey, trackPoint2.sortOrder));
                            segmentLength = ArrayOps.distanceSquared(trackPoint1.sortKey, trackPoint1.sortOrder,
                                    trackPoint2.sortKey, trackPoint2.sortOrder);
                            lastToEnd = ArrayOps.distanceSquared(lastTargetX, lastTargetY,
                                    trackPoint2.sortKey, trackPoint2.sortOrder);
                            lastToStart = ArrayOps.distanceSquared(lastTargetX, lastTargetY,
                                    trackPoint1.sortKey, trackPoint1.sortOrder);
                            targetToEnd = ArrayOps.distanceSquared(target[0], target[1],
                                    trackPoint2.sortKey, trackPoint2.sortOrder);
                        } else {
                            // The next segment runs from nearestIndex to nextSegmentIndex; the
                            // same measurements are taken with the third point as the segment end.
                            selectedIndex = nearestIndex;
                            tailIndex = nextSegmentIndex;
                            RouteGeometry.bisectSegment(u, v, trackPoint2, trackPoint3, target);
                            angle = GeoMath.realAngle(RouteGeometry.bearingDegrees(trackPoint2.sortKey,
                                    trackPoint2.sortOrder, trackPoint3.sortKey, trackPoint3.sortOrder));
                            segmentLength = ArrayOps.distanceSquared(trackPoint2.sortKey, trackPoint2.sortOrder,
                                    trackPoint3.sortKey, trackPoint3.sortOrder);
                            lastToEnd = ArrayOps.distanceSquared(lastTargetX, lastTargetY,
                                    trackPoint3.sortKey, trackPoint3.sortOrder);
                            lastToStart = ArrayOps.distanceSquared(lastTargetX, lastTargetY,
                                    trackPoint2.sortKey, trackPoint2.sortOrder);
                            targetToEnd = ArrayOps.distanceSquared(target[0], target[1],
                                    trackPoint3.sortKey, trackPoint3.sortOrder);
                        }

                        // the direction of travel follows the movement of the target
                        if ((lastToEnd != targetToEnd) && (jumped == 0)) {
                            // Travel counts as forward when the target has moved no farther from
                            // the segment end and the last target lay within the segment's length
                            // of its start; both tests compare squared distances.
                            if ((targetToEnd <= lastToEnd) && (segmentLength >= lastToStart)) {
                                reverseDirection = false;
                            } else {
                                reverseDirection = true;
                            }

                            lastTargetX = target[0];
                            lastTargetY = target[1];

                            if (reverseDirection) {
                                // A reversal turns the bearing around. For example, 350 becomes
                                // 530, and modulo 360 that is 170.
                                angle += 180;
                                angle %= 360;
                            }

                            HeadingStorage = angle;
                        }

                        // target[2] always carries a heading, even when this call didn't update
                        // it.
                        target[2] = HeadingStorage;

                        // Passes the direction and the segment start index to the track.
                        track.setRecordOptions(reverseDirection, selectedIndex);

                        if (target[0] != -1) {
                            // Shifts the target into view coordinates so it compares with the
                            // cursor offset dx, dy.
                            target[0] -= mapItem;
                            target[1] -= mapItemY;

                            final int dx = u - getOriginX();
                            final int dy = v - getOriginY();
                            final double scaleSq = MapScale.metersPerPixel * MapScale.metersPerPixel;
                            // The squared pixel distance is scaled by metersPerPixel squared. For
                            // example, 10 pixels at 5 per pixel gives 100 * 25 = 2500, which stays
                            // below the default 100 squared, 10000.
                            final double error = distanceSquared(target[0], target[1], dx, dy) * scaleSq;

                            // showHeading uses hysteresis: it rises above errorDistanceSq and
                            // falls only below half of it. The sound plays only on the rising
                            // edge, for errors below 1E06, with sound enabled and mid above 2.
                            if (!showHeading && (error > errorDistanceSq)) {
                                showHeading = true;

                                if ((error < 1E06) && GeoMath.isSoundEnabled() && (mid > 2)) {
                                    SoundManager.instance.messageSound.play();
                                }
                            } else if (showHeading && (error < (errorDistanceSq / 2))) {
                                showHeading = false;
                            }
                        }

                        // Both ends start at 0, so the range of points ahead stays empty when the
                        // cursor is off track, there is no target, or the wide check returns
                        // early.
                        lastIndex = 0;
                        startIndex = 0;

                        if (!showHeading && (target[0] != -1)) {
                            // When travelling in reverse with both passes in the interior, the
                            // point followed depends on the last target. If the nearest point is
                            // the low candidate, the high candidate is kept only when the last
                            // target lies near one of its two segments. If the nearest point is
                            // the high candidate, the low one is taken when the last target lies
                            // near it.
                            if (reverseDirection && (lowIndex > 0) && (highIndex > 0)
                                    && (lowIndex < (count - 1)) && (highIndex < (count - 1))) {
                                if (nearestIndex == lowIndex) {
                                    final TrackPoint before = (TrackPoint) trackItems[highIndex - 1];
                                    final TrackPoint point = (TrackPoint) trackItems[highIndex];
                                    final TrackPoint after = (TrackPoint) trackItems[highIndex + 1];

                                    if (!isWithinRange(lastTargetX, lastTargetY, before, point)
                                            && !isWithinRange(lastTargetX, lastTargetY, point, after)) {
                                        highIndex = nearestIndex;
                                    }
                                } else if (nearestIndex == highIndex) {
                                    final TrackPoint before = (TrackPoint) trackItems[lowIndex - 1];
                                    final TrackPoint point = (TrackPoint) trackItems[lowIndex];
                                    final TrackPoint after = (TrackPoint) trackItems[lowIndex + 1];

                                    if (isWithinRange(lastTargetX, lastTargetY, before, point)
                                            || isWithinRange(lastTargetX, lastTargetY, point, after)) {
                                        highIndex = lowIndex;
                                    } else {
                                        highIndex = nearestIndex;
                                    }
                                } else {
                                    highIndex = nearestIndex;
                                }
                            } else {
                                highIndex = nearestIndex;
                            }

                            // The start point must be interior, so that highIndex + 1 is a valid
                            // index for the segment end.
                            if ((highIndex > 0) && (highIndex < (count - 1))) {
                                final TrackPoint from = (TrackPoint) trackItems[highIndex];
                                TrackPoint to = (TrackPoint) trackItems[highIndex + 1];

                                // In reverse without a jump, a heading more than 120 degrees off
                                // the segment bearing sets wide and returns at once, leaving the
                                // range empty.
                                if (reverseDirection && (jumped == 0)) {
                                    final int segmentAngle = GeoMath.realAngle(RouteGeometry.bearingDegrees(
                                            from.sortKey, from.sortOrder, to.sortKey, to.sortOrder));

                                    if (GeoMath.angleDiff(target[2], segmentAngle) > 120) {
                                        wide = true;
                                        return true;
                                    }
                                }

                                int travelled;

                                // The tolerance is integer-divided, so it is 4 for a pixelScale
                                // of 4 and 0 once pixelScale exceeds 16.
                                if (isWithinRange(lastTargetX, lastTargetY, 16 / pixelScale, from, to)) {
                                    // If the last target lies on the segment, counting starts at
                                    // its end point; otherwise it starts at from, and to is reset
                                    // to from.
                                    startIndex = highIndex + 1;
                                    final int distance = ArrayOps.distanceSquared(lastTargetX, lastTargetY,
                                            to.sortKey, to.sortOrder);
                                    travelled = pixelScale * distance;
                                } else {
                                    startIndex = highIndex;
                                    final int distance = ArrayOps.distanceSquared(lastTargetX, lastTargetY,
                                            from.sortKey, from.sortOrder);
                                    travelled = pixelScale * distance;
                                    to = from;
                                }

                                // find the first point beyond the look-ahead distance
                                int ss = startIndex + 1;

                                while (ss < count) {
                                    // travelled sums squared segment lengths times pixelScale,
                                    // not the square of the summed length. With pixelScale 1,
                                    // three steps of 10 give 300, and 300 is still below a
                                    // snapDistanceSq of 400.
                                    if (travelled > snapDistanceSq) {
                                        lastIndex = ss;
                                        break;
                                    }

                                    final TrackPoint following = (TrackPoint) trackItems[ss];
                                    travelled += ArrayOps.distanceSquared(to.sortKey, to.sortOrder,
                                            following.sortKey, following.sortOrder) * pixelScale;
                                    ss++;
                                    to = following;
                                }

                                // If the walk ran out before passing the threshold, the range
                                // extends to the last point. If the starting sum already exceeded
                                // it and no point followed, lastIndex stays 0.
                                if (snapDistanceSq > travelled) {
                                    lastIndex = count - 1;
                                }

                                // Keeps the range ordered, so startIndex never lies past
                                // lastIndex.
                                if (startIndex > lastIndex) {
                                    startIndex = lastIndex;
                                }
                            }
                        }
                    } else {
                        jumped = 0;
                    }

                    // A jump leaves the previous wide state in place.
                    if (jumped == 0) {
                        wide = false;
                    }

                    // The search counts as found even when the neighbour guard failed and no
                    // target was set.
                    found = true;
                }
            }
        } else {
            found = false;
        }

        return found;
    }

    /**
     * Checks the point against the segment with the default tolerance.
     */
    public boolean isWithinRange(int x, int y, TrackPoint trackPoint1, TrackPoint trackPoint2) {
        // The default tolerance shrinks with pixelScale, e.g. 25 for a pixelScale of 4.
        return isWithinRange(x, y, 100 / pixelScale, trackPoint1, trackPoint2);
    }

    /**
     * @param w9 proximity distance tolerance
     * @return true if the point is close to one of the points or to the segment between them
     */
    public boolean isWithinRange(int x, int y, int w9, TrackPoint trackPoint1, TrackPoint trackPoint2) {
        // w9 is compared with squared distances, so it acts as a squared tolerance. The point
        // passes if it lies within that tolerance of either end, or if both end distances are
        // below the squared segment length and their sum is at most that length plus w9. Sums up
        // to the length hold inside the circle whose diameter is the segment. For example, on
        // (0,0)-(10,0) with w9 25, (5,6) gives 61 + 61 = 122, which is at most 125 and passes,
        // while (5,8) gives 178 and fails.
        final int qi = trackPoint1.sortKey;
        final int iy = trackPoint1.sortOrder;
        final int qy = trackPoint2.sortKey;
        final int i2 = trackPoint2.sortOrder;
        boolean returnEarly;

        final int h9 = distanceSquared(x, y, qi, iy);
        final int iChord1 = distanceSquared(x, y, qy, i2);

        final int k4 = distanceSquared(qi, iy, qy, i2);

        returnEarly = (h9 <= w9) || (iChord1 <= w9)
                || ((h9 < k4) && (iChord1 < k4) && ((h9 + iChord1) <= (k4 + w9)));
        return returnEarly;
    }

    /**
     * Selects the next point of interest.
     *
     * @return selected index
     */
    public synchronized int nextPoint() {
        // Steps one point forward, wrapping from the last point to 0, then scans forward without
        // wrapping again to a point with extras. If none is found, the old selection is restored
        // and headIndex is left unchanged. For example, with 5 points and index 4 selected, the
        // scan covers 0 to 4.
        int previous = selectedIndex;
        int qi = advanceIndex(1);
        final int size = track.getSize();

        while (qi < size) {
            if (!track.getPoint(qi).hasExtras()) {
                qi++;
                continue;
            }

            selectedIndex = qi;
            lastIndex2 = selectedIndex;
            headIndex = selectedIndex;
            previous = selectedIndex;

            return previous;
        }

        selectedIndex = previous;
        lastIndex2 = selectedIndex;

        return previous;
    }

    /**
     * Selects the previous point of interest.
     *
     * @return selected index
     */
    public synchronized int previousPoint() {
        // Mirrors nextPoint backwards: it wraps from 0 to the last point once, then scans down to
        // 0 for a point with extras.
        int previous = selectedIndex;
        int qi = advanceIndex(-1);

        while (qi >= 0) {
            if (!track.getPoint(qi).hasExtras()) {
                qi--;
                continue;
            }

            selectedIndex = qi;
            lastIndex2 = selectedIndex;
            headIndex = selectedIndex;
            previous = selectedIndex;

            return previous;
        }

        selectedIndex = previous;
        lastIndex2 = selectedIndex;

        return previous;
    }

    public synchronized int showRoadName() {
        // Uses headIndex, falling back to the selected index. It returns -1 only when a document
        // was opened, and 0 otherwise.
        int qx = headIndex;

        if (qx < 0) {
            qx = selectedIndex;
        }

        int result;

        if (qx < 0) {
            result = 0;
        } else {
            try {
                // The index is read from the visible point list, not from the full track.
                final TrackPoint s = (TrackPoint) track.getVisiblePoints()
                        .get(qx);
                final String name = s.getDocumentName();

                if (name != null) {
                    final String root = track.getSourceUrl();

                    // The document path is the track's source directory plus the point's name. The
                    // second argument is 2 when the point lies in the upper half of the view and 1
                    // otherwise. A source URL without a slash makes substring throw, which is
                    // logged below.
                    DocumentViewer.open(
                            StringUtil.withTrailingSlash(root.substring(0, root.lastIndexOf('/'))) + name,
                            ((s.sortOrder - originY) < (height / 2)) ? 2 : 1,
                            SportTypes.getIcon(track.selectedIndex),
                            SportTypes.getLabel(track.selectedIndex));

                    return -1;
                }
            } catch (Exception e) {
                Logger.logException(Messages.roadNameError, e);
            }

            result = 0;
        }

        return result;
    }

    /**
     * Moves the selected index, wrapping around at both ends.
     */
    protected int advanceIndex(int offset) {
        // Wraps by at most one step past either end; lastIndex2 follows only when a wrap happens.
        // For example, with 5 points, 4 + 1 becomes 0.
        selectedIndex += offset;

        if ((offset > 0) && (selectedIndex >= track.getSize())) {
            selectedIndex = 0;
            lastIndex2 = selectedIndex;
        }

        if ((offset < 0) && (selectedIndex < 0)) {
            selectedIndex = track.getSize() - 1;
            lastIndex2 = selectedIndex;
        }

        return selectedIndex;
    }

    private void queueUpdate(int selectedIndex, int count, GeoPoint[] g) {
        // Append mode is off only when the edit is at index 0 of a track that has more than one
        // point.
        final boolean appendMode = (count == 0) || (selectedIndex > 0);

        TaskExecutor.execute(new RoutingStarter(this, g, appendMode, this), 981);
    }

    /**
     * Removes a point, or the whole routed segment it belongs to, and queues the undo step.
     */
    private void insertSegment(TrackPoint trackPoint) {
        // This removes rather than inserts. A smoothed point that belongs to a routed sub-track
        // removes that whole sub-track; any other point is removed alone.
        boolean isSmooth = isHighlighted();
        Track segment = null;

        if (!isSmooth || !(trackPoint instanceof TrackPoint2)
                || ((segment = ((TrackPoint2) trackPoint).track) == null)) {
            // The undo step is built while the point is still in the track; its index is -1 when
            // the point is the last one.
            final int qx = track.indexOfPoint(trackPoint);
            final int remainingVertexes = track.getSize() - qx;
            final int index = ((remainingVertexes == 1) ? -1 : qx);

            final RouteTask task = new RouteTask(this, track, trackPoint, index);
            taskQueue.add(task);

            track.removePoint(trackPoint);

        } else {
            final Track t2 = segment;

            // position of the segment's last point in this track
            int ss = track.recorder.points.indexOf(t2.recorder.points.get(t2.recorder.points.getSize() - 1));

            if (ss >= 0) {
                final boolean r9 = (ss != 0);
                taskQueue.add(new RouteChangeTask(this, track, t2, r9));
            }

            TrackPoint2.removePoints(track, t2);
        }
    }

    /**
     * Edits the track at the given point: removes the current point when the point is
     * close to it, otherwise moves a point of the current segment or adds a new one.
     */
    private synchronized void editAt(int u, int v) {
        // Called only in edit mode after the first point exists, and it does nothing while
        // lastIndex2 lies outside the track. Map distances are multiplied by pixelScale squared
        // before being compared with thresholdSq. For example, with pixelScale 2 and a touchSlop
        // of 8, a tap 3 units from the point gives 9 * 4 = 36, below 64, so it counts as a hit.
        final int size = track.getSize();
        final int endIndex = size - 1;

        if (lastIndex2 < size) {
            final TrackPoint vertex = track.getPoint(lastIndex2);
            final int zoom = scroller.pixelScale;
            final int unPracticeSq = zoom * zoom;

            // Interior points, while not highlighted, are edited against the current segment from
            // lastIndex2 to tailIndex.
            if ((lastIndex2 > 0) && (lastIndex2 < endIndex) && (endIndex > 0) && !highlighted) {
                final TrackPoint trackPoint = track.getPoint(tailIndex);

                if (target[0] != -1) {
                    final int i12 = ArrayOps.distanceSquared(target[0], target[1],
                            vertex.sortKey - getOriginX(), vertex.sortOrder - getOriginY()) * unPracticeSq;
                    final int iChord2 = ArrayOps.distanceSquared(target[0], target[1],
                            trackPoint.sortKey - getOriginX(), trackPoint.sortOrder - getOriginY()) * unPracticeSq;
                    final int pointDist = unPracticeSq * ArrayOps.distanceSquared(u, v,
                            vertex.sortKey, vertex.sortOrder);

                    // A tap on the current point removes it, and both indices step back so they
                    // stay on the remaining points.
                    if ((endIndex > 0) && (thresholdSq > pointDist)) {
                        insertSegment(vertex);

                        if (tailIndex > 0) {
                            tailIndex--;
                        }

                        if (selectedIndex > 0) {
                            selectedIndex--;
                        }

                        lastIndex2 = selectedIndex;
                    } else if ((i12 >= thresholdSq) && (iChord2 >= thresholdSq)) {
                        final TrackPoint p8 = new TrackPoint(scroller.getMapState(), null, null, vertex.time);

                        p8.setSortKeys(u, v);
                        track.insertPoint(p8, tailIndex);
                    } else if (iChord2 > i12) {
                        vertex.setSortKeys(u, v);
                    } else {
                        trackPoint.setSortKeys(u, v);
                    }
                } else {
                    // Without a target, the current point is removed outright.
                    insertSegment(vertex);

                    if (tailIndex > 0) {
                        tailIndex--;
                    }

                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }

                    lastIndex2 = selectedIndex;
                }
            } else {
                // At an end point or while highlighted, a tap on the point removes it unless it is
                // the only one; any other tap extends the track.
                if ((endIndex > 0) && (thresholdSq > (unPracticeSq * ArrayOps.distanceSquared(u,
                        v, vertex.sortKey, vertex.sortOrder)))) {
                    insertSegment(vertex);

                    if (tailIndex > 0) {
                        tailIndex--;
                    }

                    if (selectedIndex > 0) {
                        selectedIndex--;
                    }

                    lastIndex2 = selectedIndex;
                } else {
                    // The new point takes over as the end, so the old end point loses its extras,
                    // and the new point copies its time.
                    vertex.setExtrasObject((ScriptLine) null);

                    final TrackPoint p8 = new TrackPoint(scroller.getMapState(), null, null, vertex.time);

                    p8.setSortKeys(u, v);

                    // With a listener, the new point is tagged as a new segment and routing is
                    // queued between the old end and the new point.
                    if (listener != null) {
                        p8.extras = ScriptLine.parse("#CMDNewSegment");
                        final TrackPoint current = track.getPoint(lastIndex2);
                        queueUpdate(lastIndex2, endIndex, new GeoPoint[]{current,
                                p8});
                    }

                    // The track grows at the front only when the current point is the first of
                    // several points; otherwise it grows at the back and the selection moves to
                    // the new point.
                    if ((lastIndex2 == 0) && (endIndex > 0)) {
                        track.insertPoint(p8, 0);
                    } else {
                        track.appendPoint(p8);

                        if (tailIndex <= endIndex) {
                            tailIndex++;
                        }

                        selectedIndex++;
                        lastIndex2 = selectedIndex;
                    }

                    // The added point is queued as an undo step that removes it again.
                    taskQueue.add(new RemoveItemAction(this, track, p8));
                }

                // Only this branch refreshes; getOffset runs updateRoute after every edit anyway.
                refreshTrack();
            }
        }
    }

    /**
     * Clears the target that's near the cursor.
     */
    public synchronized void clearNearest() {
        // -1 in target[0] marks no target; updateRoute and editAt check it before using the
        // target.
        target[0] = -1;
        target[1] = -1;
    }

    @Override
    public boolean onPointerPress(int x, int y) {
        // Stores the press point for onPointerRelease and returns false, so the press is not
        // consumed.
        lastX2 = x;
        lastY2 = y;

        return false;
    }

    @Override
    public boolean onPointerRelease(int x, int y) {
        // Without a track, or in follow mode outside editing, releases are ignored.
        if ((track == null) || (followTrack && !editMode)) {
            return false;
        }

        // The deltas are press minus release, so a positive x means the pointer moved left.
        x = lastX2 - x;
        y = lastY2 - y;

        final int xSq = x * x;
        final int ySq = y * y;

        // Each axis is tested on its own. For example, with thresholdSq 100 a move of 9 by 9 still
        // counts as a tap, although it is about 12.7 long.
        if ((xSq < thresholdSq) && (ySq < thresholdSq)) {
            // a short drag acts as a tap
            getOffset(8, 0);
        } else if ((xSq > ySq) && !editMode) {
            // A leftward swipe sends action 5 (next point) and a rightward one sends 2 (previous
            // point); in edit mode only taps act.
            if (x > 0) {
                getOffset(5, 0);
            } else {
                getOffset(2, 0);
            }
        } else if (!editMode) {
            // An upward swipe sends 6 (next point) and a downward one sends 1 (previous point).
            if (y > 0) {
                getOffset(6, 0);
            } else {
                getOffset(1, 0);
            }
        }

        return false;
    }

    @Override
    public boolean onPointerDrag(int x, int y) {
        // Drags are handled only while editing or following; otherwise they pass through
        // unhandled.
        if (!editMode && !followTrack) {
            return false;
        }

        if ((track != null) && editMode) {
            final int size = track.getSize();

            if (lastIndex2 < size) {
                final TrackPoint trackPoint = track.getPoint(lastIndex2);
                final int item = scroller.pixelScale;

                // The scroller is centred on the current point before the cursor is read, so the
                // hint compares the cursor after that update.
                scroller.setTarget(trackPoint.sortKey, trackPoint.sortOrder,
                        true, true);
                final int u = scroller.cursorX;
                final int v = scroller.cursorY;

                final int qz = item * item;

                if (highlighted) {
                    if (thresholdSq > (ArrayOps.distanceSquared(u, v,
                            trackPoint.sortKey, trackPoint.sortOrder) * qz)) {
                        showMessage(Messages.hintNear);
                    } else {
                        showMessage(Messages.hintFar);
                    }
                } else {
                    showMessage(Messages.hintInactive);
                }
            }
        }

        // The drag itself always goes to the scroller, which supplies the result.
        return scroller.dragMove(x, y);
    }

    /**
     * Handles a key action.
     */
    @Override
    public int getOffset(int keyAction, int k8) {
        // Returns -1 when the action was handled and 0 when it was not; action 8 in browse mode
        // returns showRoadName's result.
        int result = 0;

        if (track != null) {
            if (!editMode && !followTrack) {
                // In browse mode, every action except 8 returns -1, even when ignored; k8 values
                // -6 and -7 are not handled.
                if ((k8 != -6) && (k8 != -7)) {
                    switch (keyAction) {
                        case 1:
                        case 2:
                            // Stepping is skipped while run is panning, so a pan in progress is
                            // not interrupted.
                            if (!running) {
                                previousPoint();
                                setCurrentLocation(true);
                            }
                            break;

                        case 5:
                        case 6:
                            if (!running) {
                                nextPoint();
                                setCurrentLocation(true);
                            }
                            break;

                        case 8:
                            return showRoadName();

                        default:
                            break;
                    }

                    result = -1;
                }
            } else if (keyAction == 8) {
                // Action 8 acts only in edit mode; in follow mode outside editing it returns 0.
                if (editMode) {
                    final int u = scroller.cursorX;
                    final int v = scroller.cursorY;

                    if (mode == 0) {
                        // first point of a new track
                        mode = 1;
                        final TrackPoint trackPoint = new TrackPoint(scroller.getMapState(), null, null);
                        trackPoint.setSortKeys(u, v);
                        track.insertPoint(trackPoint, 0);
                    } else {
                        editAt(u, v);
                    }

                    if (highlighted) {
                        showMessage(Messages.hintFar);
                    } else {
                        showMessage(Messages.hintInactive);
                    }

                    // The search runs at the edit position so selection and target follow the
                    // changed track.
                    updateRoute(getOriginX(), getOriginY(), u, v);
                    result = -1;
                }
            } else if ((keyAction == 2) || (keyAction == 5)
                    || (keyAction == 6) || (keyAction == 1)) {
                // While editing or following, direction actions pan the map and recompute the
                // route.
                scroller.panKey(keyAction, k8);
                reposition();

                result = -1;
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "TrackPane";
    }

    public void setMid(int mid) {
        // This value gates the off-track sound in updateRoute.
        this.mid = mid;
    }

}
