/*
 * Executor task whose work step does nothing; when it finishes it shows the directory alert, whose
 * dismissal goes to a DismissListener bound to this task.
 */
package fendelor.apps.navBrowser;

import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;

class ReplaceConfirmTask extends ExecutorBound {
	final ExportCallback owner;

	ReplaceConfirmTask(ExportCallback owner) {
		this.owner = owner;
	}

	public void execute() {
	}

	public void onFinished() {
		Dialogs.showAlertWithListener(Messages.DIRECTORY_TITLE,
				"Das alte Verzeichnis wird beibehalten!\n" + Messages.DIRECTORY_HINT,
				new DismissListener(this));

	}
}
