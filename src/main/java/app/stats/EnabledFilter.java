/*
 * List filter that keeps only enabled statistics; StatsManager.getGroup uses it for type 2, and
 * each item is cast to StatisticValue, so any other item type throws ClassCastException.
 */
package app.stats;

import fendelor.app.util.ItemFilter;

class EnabledFilter implements ItemFilter {
    final StatsManager manager;
    EnabledFilter(StatsManager manager) {
        this.manager = manager;
    }
    public boolean accepts(Object o) {
        return matches((StatisticValue)o);
    }
    public boolean matches(StatisticValue statistic) {
        return statistic.isEnabled();
    }
}
