/*
 * Wrapper whose run queues the task through AppController.postToDisplay instead of running it.
 */
package fendelor.ui;

final class UiRunnable implements Runnable {
    final Runnable task;

    UiRunnable(Runnable task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        AppController.postToDisplay(this.task);
    }
}
