/*
 * When run, calls isReady() on the view's mapSource if one is set, and does nothing otherwise.
 */
package app.map;

class MapRefreshTask2 implements Runnable
{
    @Override
    public void run()
    {
        if (screen.mapSource != null)
        {
            screen.mapSource.isReady();
        }
    }

    MapRefreshTask2(VtmMapView mapScreen)
    {
        screen = mapScreen;
    }

    final VtmMapView screen;
}
