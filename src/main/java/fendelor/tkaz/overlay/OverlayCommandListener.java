/*
 * Handles commands on the overlay selection form. The sync command opens an OverlayToggleAction,
 * whose visibility refills the form and marks it changed. Any other command returns to the screen
 * saved by OverlayFeature.accept and, when needed, hands the checked file names to a SyncWorker
 * run on TaskExecutor.
 */
package fendelor.tkaz.overlay;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;

import fendelor.lang.Messages;
import app.map.OverlayManager;
import fendelor.ui.AppController;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

class OverlayCommandListener implements qkk {

    final OverlayFeature feature;
    final Form form;


    OverlayCommandListener(OverlayFeature main, Form form) {
        this.feature = main;
        this.form = form;
    }

    @Override
    public void commandAction(Command command, Screen displayable) {
        if (command == OverlayFeature.syncCommand) {
            new OverlayToggleAction(this, 8).show();
        } else {
            AppController.getDisplay().setCurrent(this.feature.form);
            // Despite its name, this holds the files checked on the form now; they become the
            // applied overlays once SyncWorker runs.
            String[] oldFiles = OverlayFeature.selectedOverlays(form);
            String[] newFiles = OverlayManager.getInstance().getOverlayFiles();
            // Resyncs only when the checked files differ from the applied ones or the form was
            // refilled; SyncWorker.onFinished hides this progress message.
            if (feature.changed || !StringUtil.arraysEqual(oldFiles, newFiles)) {
                AppController.showProgressMessage(true,Messages.syncingMessage);
                TaskExecutor.execute(new SyncWorker(this, oldFiles));
            }
        }
    }
}
