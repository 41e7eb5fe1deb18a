/*
 * Background task that runs the dialog's download of one map descriptor. When it finishes without
 * error, it syncs the dialog; otherwise it cancels the dialog and logs the failure.
 */
package app.map;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.lang.Messages;

class MapLoadTask3 extends ExecutorBound{
    final MapManagementDialog dialog;
    final MapDescriptor descriptor;

    MapLoadTask3(MapManagementDialog downloadDialog, MapDescriptor descriptor)
    {
        super();
        dialog = downloadDialog;

        this.descriptor = descriptor;
    }

    @Override
    public void execute() throws InterruptedException {
        dialog.download(descriptor);
    }

    @Override
    public void onFinished(){
        if(error == null){
            dialog.syncAll();
        }
        else {
            dialog.onCancel();
            Logger.logException2(Messages.downloadFailed, error);
        }
    }
}
