package app.stats;

import fendelor.location.Fix;

public interface ResultListener {
    /**
     * The fix may be null; StatsManager then applies nothing to its statistics.
     */
    void onEvent(Fix fix);
}
