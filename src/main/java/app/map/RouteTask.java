/*
 * Adds one point to a track, then refreshes the owning pane and hides its progress indicator. A
 * negative index appends the point at the end. Zero or above is passed to insertPoint as the
 * position, so index 2 inserts at 2.
 */
package app.map;

import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.app.util.Refreshable;

class RouteTask implements Refreshable {

    private TrackPane owner;
    private Track view;
    private TrackPoint item;
    private int index;

    public RouteTask(TrackPane owner, Track view, TrackPoint item, int index) {
        this.owner = owner;
        this.view = view;
        this.item = item;
        this.index = index;
    }

    @Override
    public void refresh() {
        if (index < 0) {
            view.appendPoint(item);
        } else {
            view.insertPoint(item, index);
        }
        owner.refresh();
        owner.progress.hide();
    }
}
