/*
 * Builds a route track from routeTiles through the app's TrackCreator, merges it into the owner
 * pane's track, and queues a MapUpdateAction for context. When no TrackCreator exists, nothing
 * happens. The progress message is set before routing and always reset to null in finally.
 */
package app.map;

import onyx.services.AppServices;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.track.TrackCreator;
import fendelor.track.TrackPoint;
import fendelor.track.TrackPoint2;
import fendelor.app.util.Logger;

class RoutingStarter implements Runnable {

    final TrackPane owner;
    final GeoPoint[] routeTiles;
    final boolean recalculate;
    final TrackPane context;

    RoutingStarter(TrackPane owner, GeoPoint[] tiles, boolean flag, TrackPane context) {
        this.owner = owner;
        this.routeTiles = tiles;
        this.recalculate = flag;
        this.context = context;
    }

    @Override
    public void run() {
        TrackCreator tc = AppServices.getInstance().getTrackCreator();
        if (tc != null) {
            try {
                owner.progress.setMessage(Messages.routingProgress);
                Track newTrack = tc.createTrack(routeTiles, Messages.routeName, owner.listener);
                // routeTiles needs at least two entries, and entry 1 must be a TrackPoint.
                // Otherwise the resulting exception lands in the catch below.
                TrackPoint startPoint = (TrackPoint) routeTiles[1];
                startPoint.extras = null;
                synchronized (this) {
                    // If the start point is already in the owner's track, it is appended to the
                    // new track as a TrackPoint2 and removed from the owner's recorder points at
                    // that index.
                    int index = owner.track.indexOfPoint(startPoint);
                    if (index >= 0) {
                        TrackPoint2 p2 = new TrackPoint2(newTrack, startPoint);
                        newTrack.appendPoint(p2);
                        owner.track.recorder.points.removeAt(index);
                    }
                    TrackPoint2.copyPoints(owner.track, newTrack, recalculate);
                    owner.progress.hide();
                    // lastIndex becomes the index of the final point; for example, a size of 5
                    // gives 4. When recalculate is true, selectedIndex and lastIndex2 follow it.
                    owner.lastIndex = owner.track.getSize() - 1;
                    // an appended leg ends at the last point, where the next one starts from
                    if (recalculate) {
                        owner.selectedIndex = owner.lastIndex2 = owner.lastIndex;
                    }
                    // Pending tasks are dropped, so this merge's update is the only one left
                    // queued.
                    owner.taskQueue.clear();
                    owner.taskQueue.add(new MapUpdateAction(context, owner.track, newTrack));
                }
            } catch (Exception e) {
                // Any failure in routing or merging hides the progress indicator and logs under
                // "startRouting".
                owner.progress.hide();
                Logger.logException("startRouting", e);
            } finally {
                owner.progress.setMessage(null);
            }
        }
    }
}
