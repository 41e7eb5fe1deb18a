/*
 * Runs the owner's finishReading as an executor task. When it finishes, it clears busy, then calls
 * reportFailure if there was no error; otherwise it stops the reader and both prints and logs the
 * error.
 */
package fendelor.gps;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.lang.Messages;

class ReaderErrorListener extends ExecutorBound {
	final MediaPlayerControl owner;

	ReaderErrorListener(MediaPlayerControl owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.finishReading();
	}

	@Override
	public void onFinished() {
		owner.busy = false;

		if(error == null) {
			owner.reportFailure();
		} else {
			owner.stopReader();
			error.printStackTrace();
			Logger.logException2(Messages.READER_PARSE_ERROR, error);
		}
	}
}
