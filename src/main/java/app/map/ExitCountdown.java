/*
 * Schedules itself on the owner's timer when constructed: once after timeout ms if period is 0,
 * otherwise every period ms. ticks holds the delay passed in. On a run where ticks equals 1000,
 * the task cancels itself and clears the owner's refreshTask. If the current map's track is open,
 * it then stops recording and shows exitOptions[1]; otherwise it starts GPS and shows
 * exitOptions[0].
 */
package app.map;

import java.util.TimerTask;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

/** timer task that stops recording or exits the application */
class ExitCountdown extends TimerTask {

    final MapScreen owner;
    int ticks;

    public ExitCountdown(MapScreen owner, int delay, int timeout, int period) {
        this.owner = owner;
        this.ticks = delay;
        if (period == 0) {
            owner.timer.schedule(this, timeout);
        } else {
            owner.timer.schedule(this, timeout, period);
        }
    }

    @Override
    public void run() {
        if (ticks == 1000) {
            cancel();
            owner.refreshTask = null;
            AppHost host = MapRegistry.getCurrentMap();
            if (host != null) {
                if (host.isTrackOpen()) {
                    host.stopRecording();
                    Dialogs.showNotice(Messages.confirmTitle, Messages.exitOptions[1]);
                } else {
                    host.startGps();
                    Dialogs.showNotice(Messages.confirmTitle, Messages.exitOptions[0]);
                }
            }
        }
    }
}
