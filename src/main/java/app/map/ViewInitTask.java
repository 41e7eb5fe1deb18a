/*
 * execute creates the refresh timer and loads the native map3d library, but only while the owner
 * has no glMap. If error is null, onFinished then sets the viewport to the owner's size,
 * initialises overlays and clears suspended, logging any exception from those steps. Otherwise it
 * logs the error.
 */
package app.map;

import java.util.Timer;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/** initialize 3d view */
class ViewInitTask extends ExecutorBound {

    final Map3DView owner;

    ViewInitTask(Map3DView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        if (owner.glMap == null) {
            owner.refreshTimer = new Timer();
            System.loadLibrary("map3d");
        }
    }

    @Override
    public void onFinished() {
        if (error == null) {
            try {
                owner.setViewport(owner.getWidth(), owner.getHeight());
                owner.initOverlays();
                owner.suspended = false;
            } catch (Exception e) {
                Logger.logException("createNewView", e);
            }
        } else {
            Logger.logException2("Error!", error);
        }
    }
}
