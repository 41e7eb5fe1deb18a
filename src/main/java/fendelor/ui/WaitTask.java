package fendelor.ui;

import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

/**
 * Work that runs in the background while a wait message is shown on the canvas.
 */
public abstract class WaitTask implements Runnable {
    final String waitMessage;
    /**
     * Names the task in the log when its work fails.
     */
    final String key;

    protected WaitTask(String waitMessage, String key) {
        this.waitMessage = waitMessage;
        this.key = key;
    }

    /**
     * The work itself; it runs on the executor's thread.
     */
    public abstract void work();

    public void start() {
        TaskExecutor.execute(this);
    }

    /**
     * The message shows while work runs and is taken away afterwards, also when work fails.
     */
    public void run() {
        AppController.showProgressMessage(true, waitMessage);
        try {
            work();
        } catch (Exception e) {
            Logger.logException(key, e);
        } finally {
            AppController.showProgressMessage(false, null);
        }
    }
}
