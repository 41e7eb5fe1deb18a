/*
 * Timer task that, when it fires, posts a PollRunnable to the display thread through
 * AppController.
 */
package fendelor.license.dialog;

import java.util.TimerTask;

import fendelor.ui.AppController;

class PollTask
    extends TimerTask {
  final WaitDialog dialog;

  PollTask(WaitDialog peer) {
    dialog = peer;
  }

  @Override
  public void run() {
    AppController.postToDisplay(new PollRunnable(this));
  }
}
