package fendelor.stats.statistic;

/**
 * Slots of the statistics that other screens read by number from StatsManager.getStatistic.
 */
public interface StatisticKey {
	/** The elapsed running time, the first statistic StatsManager registers. */
	int DURATION = 0;
}
