/*
 * Reports state 2 for a PollTask's WaitDialog, passing that dialog's params.
 */
package fendelor.license.dialog;

class PollRunnable
    implements Runnable {
  final PollTask task;

  PollRunnable(PollTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.dialog.notifyResult(2,task.dialog.params);
  }
}
