package app.stats;

import onyx.predicates.Predicate;

class EnabledFilter implements Predicate {
    final StatsManager manager;
    EnabledFilter(StatsManager manager) {
        this.manager = manager;
    }
    public boolean test(Object o) {
        return matches((StatisticValue)o);
    }
    public boolean matches(StatisticValue statistic) {
        return statistic.isEnabled();
    }
}
