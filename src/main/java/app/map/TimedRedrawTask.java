/*
 * When the PeriodicTimer built with p0 fires, the task wakes the sleep controller once and then
 * stops itself.
 */
package app.map;

import fendelor.coord.PeriodicTimer;

class TimedRedrawTask extends PeriodicTimer {
    final SleepController sleepController;

    public TimedRedrawTask(SleepController sleepController, int p0) {
        super(p0);
        this.sleepController = sleepController;
    }

    @Override
    protected void fire() {
        sleepController.setAwake(true);
        this.stop();
    }
}
