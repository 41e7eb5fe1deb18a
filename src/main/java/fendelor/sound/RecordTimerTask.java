/*
 * Scheduled by RecordView every 100 ms during a recording. Instead of updating the form itself, it
 * posts a RecordTickUpdate through AppController.postToDisplay.
 */
package fendelor.sound;

import java.util.TimerTask;

import fendelor.ui.AppController;

class RecordTimerTask extends TimerTask {
    final RecordView recordView;

    RecordTimerTask(RecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void run() {
        AppController.postToDisplay(new RecordTickUpdate(this));
    }
}
