/*
 * Copies the points of fromItem into toItem, passing the animate flag. It then refreshes the
 * owning pane and hides its progress indicator, in that order, so the refresh sees the copied
 * points.
 */
package app.map;

import fendelor.track.Track;
import fendelor.track.TrackPoint2;
import fendelor.app.util.Refreshable;

class RouteChangeTask implements Refreshable {

    private TrackPane owner;
    private Track fromItem;
    private Track toItem;
    private boolean animate;

    public RouteChangeTask(TrackPane owner, Track fromItem, Track toItem, boolean animate) {
        this.owner = owner;
        this.fromItem = fromItem;
        this.toItem = toItem;
        this.animate = animate;
    }

    @Override
    public void refresh() {
        TrackPoint2.copyPoints(fromItem, toItem, animate);
        owner.refresh();
        owner.progress.hide();
    }
}
