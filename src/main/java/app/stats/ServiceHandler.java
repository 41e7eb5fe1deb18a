/*
 * Position listener that passes each GPS fix to the StatsManager singleton's onEvent; StatsManager
 * registers it with the LocationProvider in start and removes it in stopTimer.
 */
package app.stats;

import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;

public class ServiceHandler implements PositionListener {
    final StatsManager manager;

    public ServiceHandler(StatsManager manager) {
        this.manager = manager;
    }

    /**
     * The cast succeeds because StatsManager implements ResultListener.
     */
    public void onPosition(LocationProvider lp, GpsFix fix) {
        ((ResultListener) StatsManager.getInstance()).onEvent(fix);
    }

    public int getPriority() {
        return 0;
    }
}
