/*
 * Runs the owner's startReader as an executor task. When it finishes, it clears busy and calls
 * reportFailure if there was no error; otherwise it logs the error.
 */
package fendelor.gps;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.lang.Messages;

class ReaderStartListener extends ExecutorBound {
	final MediaPlayerControl owner;

	ReaderStartListener(MediaPlayerControl owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.startReader();
	}

	@Override
	public void onFinished() {
		owner.busy = false;

		if(error == null) {
			owner.reportFailure();
		} else {
			Logger.logException2(Messages.READER_CLOSE_ERROR, error);
		}
	}
}
