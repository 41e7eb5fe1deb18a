/*
 * Does no background work. On finishing without error, it re-applies the view's current track,
 * moves the map back to the stored location at its zoom and rotation, and refreshes the screen;
 * errors are only printed.
 */
package app.map;

import fendelor.app.util.ExecutorBound;

class LoadTask extends ExecutorBound {

    final VtmMapView view;

    LoadTask(VtmMapView map) {
        this.view = map;
    }

    @Override
    public void execute() {
    }

    @Override
    public void onFinished() {
        if (error == null) {
            try {
                if (view.getCurrentItem() != null) {
                    view.setTrack(view.getCurrentItem());
                }
                if (view.currentLocation != null) {
                    view.moveTo(view.currentLocation, view.zoomLevel, view.rotationAngle);
                }
                view.mapScreen.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            error.printStackTrace();
        }
    }

}
