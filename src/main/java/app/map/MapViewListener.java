/*
 * Turns map gestures into view updates. A rotation, or a move whose vel.ghm7 differs from the
 * stored scaleFactor, sets the screen zoom to 1.0. The value passed to onScale becomes the zoom
 * controller's target bearing.
 */
package app.map;

import org.oscim.vbkj.vxvy;

class MapViewListener extends RotationHandler
{
  final VtmMapView mapHandler;


  MapViewListener(VtmMapView view)
  {
    mapHandler = view;
  }


  @Override
  protected void onRotate(float rad, float x, float y)
  {
    mapHandler.mapScreen.setZoom(1.0F);
  }


  @Override
  public void onMove(vxvy vel)
  {
    if (mapHandler.scaleFactor != vel.ghm7)
      mapHandler.mapScreen.setZoom(1.0F);
    mapHandler.scaleFactor = vel.ghm7;
  }


  @Override
  public void onScale(float scale)
  {
    mapHandler.zoomController.setTargetBearing(scale);
  }
}
