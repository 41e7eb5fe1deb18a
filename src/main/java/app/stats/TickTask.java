/*
 * Timer job that StatsManager schedules every second: it advances the elapsed-time statistic with
 * a null fix and state 1, then dispatches state 0 to the listeners.
 */
package app.stats;

import java.util.TimerTask;

import fendelor.coord.GpsFix;

class TickTask extends TimerTask {
    final StatsManager manager;
    TickTask(StatsManager manager){
        this.manager = manager;
    }
    public void run() {
        manager.eventSink.apply((GpsFix)null, 1);
        manager.dispatch(0);
    }
}
