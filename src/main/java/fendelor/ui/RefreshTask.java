/*
 * TimerTask that, on the timer's thread, only queues a RefreshTask2 wrapping it through
 * AppController.postToDisplay.
 */
package fendelor.ui;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final ImageItem listener;

    RefreshTask(ImageItem listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        AppController.postToDisplay(new RefreshTask2(this));
    }
}
