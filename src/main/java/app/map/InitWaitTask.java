/*
 * Waits in the background for the 3D map to become usable, then shows the current item and moves
 * to the fallback location.
 */
package app.map;

import fendelor.app.util.ExecutorBound;

class InitWaitTask extends ExecutorBound
{
  final Map3DView mapView;


  InitWaitTask(Map3DView v)
  {
    mapView = v;
  }


  @Override
  public void execute() throws Exception
  {
    int count = 0;

    // Polls every 100 ms, up to 200 times (about 20 seconds), until the map is created, glMap
    // exists and its surface is ready.
    while (count < 200 && !(mapView.mapCreated && mapView.glMap != null && mapView.glMap.surfaceReady))
    {
      Thread.sleep(100);
      ++count;
    }

    if (count >= 200)
      throw new Exception("Init 3D Timeout!");
  }


  @Override
  public void onFinished()
  {
    // A timeout or any other failure only prints the stack trace; no track or location is set.
    if (error == null)
    {
      try
      {
        // The current item is shown on the map before the location is set.
        if (mapView.getCurrentItem() != null)
          mapView.setTrack(mapView.getCurrentItem());

        if (mapView.fallbackLocation != null)
        {
          mapView.glMap.nativeSetLocationLatLon((float) mapView.fallbackLocation.getLatitude(), (float) mapView.fallbackLocation.getLongitude(), -1, -1, 0, 0);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
      error.printStackTrace();
  }
}
