/*
 * Shows an elevation chart for one track in a widget. The ElevationChart is rebuilt only when the
 * widget's size changes or a different track arrives through setPendingTrack. Each paint fills the
 * area white, may rebuild, and then has the chart draw itself. setPosition maps a geographic point
 * to the chart's cursor and labels.
 */
package fendelor.track;

import javax.microedition.widget.r91s;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;
import fendelor.coord.GeoPoint;

public class ElevationProfileView extends r91s
{
  private Track track;

  /**
   * Track handed in for the next paint; it replaces track there and is cleared after the rebuild
   * attempt.
   */
  private Track pendingTrack;

  /**
   * Size used for the last build; both stay 0 until the first paint, which keeps hasTrack false
   * until then.
   */
  private int viewWidth, viewHeight;

  private ElevationChart chart;
  
  private Graphics buffer = null;

  public Track getTrack()
  {
    return track;
  }

  public void setPendingTrack(Track tv)
  {
    pendingTrack = tv;
  }

  @Override
  protected void ges8(Graphics gr)
  {
    final int w = getWidth();
    final int h = getHeight();
    // The first paint counts as a change because both sizes start at 0.
    boolean hasChangedBounds = w != viewWidth || h != viewHeight;
    viewWidth = w;
    viewHeight = h;

    gr.ges8(0x00FFFFFF);
    gr.ghm7(0, 0, viewWidth, viewHeight);

    if (hasChangedBounds
      || pendingTrack != null && pendingTrack != track)
    {
      if (pendingTrack != null && pendingTrack != track)
      {
        track = pendingTrack;
      }
      else if (track == null && pendingTrack != null)
      {
        this.track = pendingTrack;
      }

      buildChart(viewWidth, viewHeight);
      // Cleared even when buildChart declined the track, so it is not retried on the next paint
      // and the previous chart stays.
      pendingTrack = null;
    }

    if (chart != null)
    {
      chart.drawChart(gr);
    }
  }

  /**
   * Creates the chart for the current track.
   * 
   * @param width width in pixels, 0 for the view width
   * @param height height in pixels, 0 for the view height
   */
  public void buildChart(int width, int height)
  {
    // Tracks without points, with a single point or whose route is not loaded keep the existing
    // chart.
    if (track != null && track.getSize() > 0 && !track.hasSinglePoint()
      && track.isRouteLoaded())
    {
      this.viewWidth = width == 0 ? getWidth() : width;
      this.viewHeight = height == 0 ? getHeight() : height;

      // maxWidth 0 selects the fixed-width branch, so the chart spans exactly the view width; the
      // height is reduced by twice uywz.ges8.
      chart =
        new ElevationChart(track, 0, 0, viewWidth, viewHeight
          - (uywz.ges8 * 2), 0, null);
      chart.updateLabels(track);

    }
  }

  public boolean hasTrack()
  {
    return viewWidth != 0 || viewHeight != 0 ? track != null : false;
  }

  public void setPosition(GeoPoint p)
  {
    if (chart != null && track != null)
    {
      if (p != null)
      {
        // Element 0 is passed on as the distance and element 1 as the time for setSelection.
        final int[] pointStats = track.stats.getPointStats(p);
        if (pointStats != null)
        {
          // Computed from the recorder's route points and that distance, then printed by the chart
          // in front of its ascent suffix.
          final int distanceToLocal =
            TrackStats.ascentAbove(track.recorder.routePoints, pointStats[0]);
          chart.setSelection(pointStats[0], distanceToLocal, pointStats[1]);
        }
        else
        {
          // A point unknown to the stats hides the cursor.
          chart.setCursor(0.0f);
        }
      }
      else
      {
        chart.setCursor(0.0f);
      }
    }
  }
}
