/*
 * Timer task that, each time it fires, passes the wrapped runnable to AppController.postToDisplay
 * rather than running it on the timer thread.
 */
package fendelor.ui;

import java.util.TimerTask;

class PostTask extends TimerTask {
    final AppController controller;
    final Runnable task;

    PostTask(AppController appcontroller, Runnable runnable) {
        super();
        controller = appcontroller;
        task = runnable;
    }

    public void run() {
        AppController.postToDisplay(task);
    }
}
