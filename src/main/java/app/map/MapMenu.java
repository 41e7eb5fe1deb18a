/*
 * Supplies four overlay commands for a 3D map view and turns menu actions into Map3DView.setMode
 * calls. zoomIn, zoomOut and reset set mode 1 back to 0 and then set mode 1000 to 0, 1 or 2;
 * showSlope only sets mode 1 to 2. reset also starts a lazily created date-time helper, and the
 * other actions stop it if it exists.
 */
package app.map;

import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.SideVisibility;
import fendelor.ui.picker.DateTimeListener;

class MapMenu implements OverlayProvider
{
  private DateTimeListener helper = null;

  private AbstractCommand zoomInCommand = new MapToggleCommand(this,CommandGroup.NORMAL_STYLE, SideVisibility.NOT_VISIBLE);
  private AbstractCommand slopeCommand = new SingleInstanceTask(this,CommandGroup.SLOPE_STYLE, SideVisibility.NOT_VISIBLE);
  private AbstractCommand shadowCommand = new ActiveSelectionCommand(this,CommandGroup.SHADOW_STYLE, SideVisibility.NOT_VISIBLE);
  private AbstractCommand resetCommand = new ExclusiveTask(this,CommandGroup.PEAK_FINDER, SideVisibility.NOT_VISIBLE);
  AbstractCommand toggleCommand;
  Map3DView map3DView;

  public MapMenu(Map3DView view)
  {
    map3DView = view;
  }

  @Override
  public MapNode[] getOverlays()
  {
    return new MapNode[]{zoomInCommand, slopeCommand, shadowCommand, resetCommand};
  }

  public void zoomIn()
  {
    stopHelper();
    map3DView.setMode(1, 0);
    map3DView.setMode(1000, 0);
  }

  public void zoomOut()
  {
    stopHelper();
    map3DView.setMode(1, 0);
    map3DView.setMode(1000, 1);
  }

  public void reset()
  {
    refreshHelper();
    map3DView.setMode(1, 0);
    map3DView.setMode(1000, 2);
  }

  public void showSlope()
  {
    stopHelper();
    map3DView.setMode(1, 2);
  }

  /**
   * Created on first use; stopHelper leaves it null until then.
   */
  private DateTimeListener getHelper()
  {
    if (helper == null)
    {
      helper = new DateTimeEventAdapter(this);
    }
    return helper;
  }

  private void refreshHelper()
  {
    // Refreshed before each start, so every reset begins from current values.
    getHelper().refresh();
    getHelper().start();
  }

  private void stopHelper()
  {
    if (helper != null)
    {
      helper.stop();
    }
  }
}
