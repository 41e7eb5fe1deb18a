/*
 * Runnable that either asks the user to confirm a map download through an alert whose listener
 * receives this starter, or hands an OfflineMapManager for the chosen catalog item and track to
 * the task executor. In both cases it then clears OfflineMapManager.downloadRunning.
 */
package app.map;

import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.ui.Dialogs;
import fendelor.app.util.TaskExecutor;

/**
 * Asks for confirmation or starts the map download.
 */
final class DownloadStarter implements Runnable {

    final boolean showDialog;
    final MapCatalog item;
    final Track store;

    DownloadStarter(boolean info, final MapCatalog item,
            final Track store) {
        showDialog = info;
        this.item = item;
        this.store = store;
    }

    @Override
    public void run() {
        if (showDialog) {
            Dialogs.showAlertWithListener(Messages.downloadLabel,
                    Messages.downloadConfirm,
                    new MapCommandListener2(this));
        } else {
            TaskExecutor.execute(new OfflineMapManager(item, store),
                    124);
        }
        OfflineMapManager.downloadRunning = false;
    }
}
