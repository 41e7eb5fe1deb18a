/*
 * Runs the owner's watchdog check as an executor task. When it finishes, it clears the owner's
 * busy flag, stops the reader and logs any error.
 */
package fendelor.gps;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.lang.Messages;

class ReaderCloseListener extends ExecutorBound {
	final MediaPlayerControl owner;

	ReaderCloseListener(MediaPlayerControl owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.checkWatchdog();
	}

	@Override
	public void onFinished() {
		owner.busy = false;

		owner.stopReader();

		if(error != null) {
			Logger.logException2(Messages.READER_START_ERROR, error);
		}
	}
}
