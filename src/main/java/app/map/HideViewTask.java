/*
 * Runnable that casts the view's map to vkzq, passes 4 to setVisibility on its ges8() result, then
 * calls a64() and ilgi(true) in that order.
 */
package app.map;

import org.oscim.nqy2.vkzq;

class HideViewTask implements Runnable
{
  final VtmMapView target;
  
  
  HideViewTask(VtmMapView t)
  {
    target = t;
  }


  @Override
  public void run() 
  {
    final vkzq map = (vkzq) target.map; 
    map.ges8().setVisibility(4);
    map.a64();
    map.ilgi(true);
  }
}
