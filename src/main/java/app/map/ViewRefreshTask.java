/*
 * Timer task that makes the view's map visible unless the view is paused or has no map.
 */
package app.map;

import java.util.TimerTask;

  class ViewRefreshTask extends TimerTask {
    final VtmMapView view;
    ViewRefreshTask(VtmMapView classicMap){
        view = classicMap;
    }

    @Override
    public void run(){
        if(!view.paused && view.map != null){
            view.map.setVisible(true);
        }
    }
}
