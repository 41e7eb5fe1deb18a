/*
 * Applies the checked overlay files in the background, then reopens the current map with its own
 * descriptor, item and map type so the new overlays take effect. onFinished hides the progress
 * message that the command listener showed.
 */
package fendelor.tkaz.overlay;

import fendelor.apps.commands.MapRegistry;
import app.map.OverlayManager;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class SyncWorker extends ExecutorBound {
    final OverlayCommandListener owner;
    final String[] files;

    SyncWorker(OverlayCommandListener owner, String[] files) {
        this.files = files;
        this.owner = owner;
    }

    @Override
    public void execute() throws InterruptedException {
        long t0 = System.currentTimeMillis();
        OverlayManager.getInstance().setOverlayFiles(this.files);

        // The current map is opened again, which builds its tiles anew.
        app.map.MapController map = MapRegistry.getCurrentMap().getCommandHost();
        MapRegistry.getCurrentMap().openMap(map.getDescriptor(), map.getItem(), map.getMapType());
        long elapsed = System.currentTimeMillis() - t0;
        // pad the run to at least one second
        long remaining = 1000 - elapsed;
        Logger.writeLine("Dur: " + elapsed);
        if (remaining > 0) {
            Thread.sleep(remaining);
        }
    }

    @Override
    public void onFinished() {
        AppController.showProgressMessage(false, (String) null);
    }
}
