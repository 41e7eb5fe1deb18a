/*
 * Background task that loads the sorted map list into a MapManagementDialog, refreshes the
 * dialog's map groups and propagates the entries to them. Errors collected in the buffer become
 * the task's error. onFinished then clears the progress display and either finishes the load or
 * cancels the dialog.
 */
package app.map;

import javax.microedition.widget.ProgressToast;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.apps.commands.DeviceInfo;
import fendelor.archive.FileDB;
import fendelor.archive.OfflineMapManager;
import fendelor.lang.Messages;
import fendelor.ui.AppController;

class MapLoadTask extends ExecutorBound {

	final MapManagementDialog dialog;

	final boolean persist, notifyDone, verbose;

	final boolean useProvider;

	MapLoadTask(MapManagementDialog dialog, boolean persist, boolean notifyDone, boolean useProvider, boolean verbose) {

		this.dialog = dialog;
		this.persist = persist;
		this.notifyDone = notifyDone;
		this.useProvider = useProvider;
		this.verbose = verbose;
	}

	@Override
	public void execute() {
		StringBuffer buffer = new StringBuffer();
		// Full reload: open file databases are closed first, groups are always refreshed, and with
		// notifyDone foreign maps are deleted as well.
		if (persist && !DeviceInfo.isVendor(1)) {
			FileDB.closeAll();
			dialog.entries = MapCatalog.loadMapsSorted(39, buffer);
			String mapGroups = OfflineMapManager.getInstance().getMapGroups(persist);
			dialog.storeGroups(mapGroups);

			if (notifyDone) {
				MapCleanup.deleteForeignMaps();
			}
		} else {
			dialog.entries = MapCatalog.loadMapsSorted(7, buffer);
			// In this path groups are reloaded only when none or just one is known.
			if (dialog.groupMap == null || dialog.groupMap.size() <= 1) {
				String mapGroups = OfflineMapManager.getInstance().getMapGroups(persist);
				dialog.storeGroups(mapGroups);
			}
		}
		dialog.propagateToGroups(dialog.entries);
		if (buffer.length() > 0) {
			error = new Exception(Messages.errorPrefix + " "
					+ buffer.toString());
		}
	}

	@Override
	public void onFinished() {
		// useProvider tells whether progress was shown as a global message or as a ticker on the
		// dialog's screen.
		dialog.cancelled = AppController.wasCancelled();
		if (!useProvider) {
			AppController.showProgressMessage(false, null);
		} else {
			dialog.self2.setTicker((ProgressToast) null);
		}
		if (error == null) {
			if (verbose) {
				dialog.self2.finishLoad(true);
			}
		} else {
			// On error the dialog is cancelled and a hint is logged; a user cancellation is also
			// logged as an error.
			dialog.onCancel();
			Logger.logHint(error.toString());
		}
		if (dialog.cancelled) {
			Logger.logError("Karten konnte nicht geladen werden, abgebrochen!", error);
		}
	}
}
