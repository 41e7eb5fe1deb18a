/*
 * Removes one point from a track and then has the owning pane reposition and refresh its scroller,
 * in that order, so the refresh sees the shortened track.
 */
package app.map;

import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.app.util.Refreshable;

class RemoveItemAction implements Refreshable
{
   public RemoveItemAction(TrackPane owner, Track view, TrackPoint item)
   {
      this.owner = owner;
      this.view = view;
      this.item = item;
   }

   @Override
   public void refresh()
   {
      view.removePoint(item);
      owner.reposition();
      owner.scroller.refresh();
   }

   private TrackPane owner;
   private Track view;
   private TrackPoint item;
}
