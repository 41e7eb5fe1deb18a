/*
 * Initialises the view's layers first, so they are in place before the map's Android view is set
 * to VISIBLE and ilgi(false) is called on the map.
 */
package app.map;

import android.view.View;

class ViewShowRunnable implements Runnable {
    final VtmMapView view;

    ViewShowRunnable(VtmMapView classicMap) {
        view = classicMap;
    }

    @Override
    public void run() {
        view.initLayers();
        org.oscim.nqy2.vkzq mapView = (org.oscim.nqy2.vkzq)view.map;
        mapView.ges8().setVisibility(View.VISIBLE);
        mapView.ilgi(false);
    }
}
