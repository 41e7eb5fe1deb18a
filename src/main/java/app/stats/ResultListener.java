/*
 * Receiver of raw GPS fixes; StatsManager implements it, and ServiceHandler forwards every
 * position to it.
 */
package app.stats;

import fendelor.coord.GpsFix;

public interface ResultListener {
    void onEvent(GpsFix fix);
}
