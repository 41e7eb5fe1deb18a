/*
 * List filter that StatsManager.getGroup uses for types other than 1 and 2; it keeps statistics
 * that are enabled and of the given type, and any item that is not a StatisticValue throws
 * ClassCastException.
 */
package app.stats;

import fendelor.app.util.ItemFilter;

class TypeFilter implements ItemFilter {
    final StatsManager manager;
    final int type;
    TypeFilter(StatsManager manager, int type) {
        this.manager = manager;
        this.type = type;
    }
    public boolean accepts(Object o) {
        return matches((StatisticValue)o);
    }
    public boolean matches(StatisticValue statistic) {
        return statistic.isEnabled() &&
                statistic.getType() == type;
    }

}
