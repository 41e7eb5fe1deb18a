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
		 * a move. Errors are only printed.
		 */
		public void execute() {
			try {
				if (owner.options.isSet(0)) {
					FileTask.copy(owner.source, owner.name, null, Dialogs.getDisplay());
				} else {
					FileTask.copy(owner.source, owner.name, "maps",
							Dialogs.getDisplay());
				}
				// The map list is refreshed with the new name only when a list exists.
				if (owner.navBrowser.mapList != null) {
					owner.navBrowser.mapList.refresh(owner.name);
				}
				if (owner.options.isSet(1)) {
					FileTask.delete(owner.source, Dialogs.getDisplay());
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		/**
		 * Runs even if the copy failed, because errors are caught in doWork.
		 */
		public void onFinished() {
			Dialogs.showInfo(Messages.saveTitle,
					Messages.saveDone, new MapSaveCallback(this));

		}
	}
