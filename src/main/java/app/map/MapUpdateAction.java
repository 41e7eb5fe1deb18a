package app.map;

import fendelor.track.Track;
import fendelor.track.TrackPoint2;
import fendelor.app.util.Refreshable;

class MapUpdateAction implements Refreshable {

  private TrackPane trackPane;
  private Track oldTrack;
  private Track newTrack;

  public MapUpdateAction(TrackPane trackPane,
      Track oldTrack, Track newTrack) {
    super();
    this.trackPane = trackPane;
    this.oldTrack = oldTrack;
    this.newTrack = newTrack;
  }

  @Override
  public void refresh() {

    // The points are removed before the pane updates, and the undo steps are cleared afterwards.
    TrackPoint2.removePoints(oldTrack, newTrack);
    trackPane.reposition();
    trackPane.taskQueue.clear();
  }

}
