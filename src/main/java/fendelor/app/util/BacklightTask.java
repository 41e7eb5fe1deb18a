/*
 * Timer task that re-applies a backlight controller's current level while holding the lock on that
 * controller's display object.
 */
package fendelor.app.util;

import java.util.TimerTask;

class BacklightTask extends TimerTask {

  final BackLightControl target;

  BacklightTask(BackLightControl target) {
    this.target = target;
  }

  @Override
  public void run() {
    try {
      synchronized (target.display) {
        target.applyLevel(target.currentLevel);
      }
    } catch (Throwable t) {
      // Catching every Throwable keeps one failure from ending the timer thread that runs this
      // task; the error is only logged.
      Logger.logError("Backlight2 " + t.toString());
    }
  }
}
