package fendelor.apps.navBrowser;

import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;

class MapSaveTask extends ExecutorBound {
		final ExportCallback owner;
		MapSaveTask(final ExportCallback _owner) {
			super();
			owner = _owner;
		}

		/**
		 * Copies first and deletes the source afterwards only when option 1 is set, which makes it
		 * a move. Errors are printed and kept for onFinished.
		 */
		public void execute() {
			try {
				if (owner.listener.getStateFlag(0)) {
					FileTask.copyFiles(owner.path, owner.name, null, Dialogs.getDisplay());
				} else {
					FileTask.copyFiles(owner.path, owner.name, "maps",
							Dialogs.getDisplay());
				}
				// The map list is refreshed with the new name only when a list exists.
				if (owner.owner.mapManagement != null) {
					owner.owner.mapManagement.refresh(owner.name);
				}
				if (owner.listener.getStateFlag(1)) {
					FileTask.deleteAll(owner.path, Dialogs.getDisplay());
				}
			} catch (Throwable t) {
				t.printStackTrace();
				error = t;
			}
		}

		/**
		 * Runs even if the copy failed, because errors are caught in doWork; the error is shown then.
		 */
		public void onFinished() {
			Dialogs.showAlertWithListener(Messages.saveTitle,
					error == null ? Messages.saveDone : error.toString(), new MapSaveCallback(this));

		}
	}
