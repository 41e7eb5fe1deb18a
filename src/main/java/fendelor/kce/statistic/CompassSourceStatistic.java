package fendelor.kce.statistic;

/**
 * Slot of the statistic that CompassStatistic takes its heading from, for its key order check.
 * StatsManager registers no such statistic (the heading comes straight from the device), so the
 * slot stays unset (-3000000) and the check always passes.
 */
public final class CompassSourceStatistic {
	public static int statisticKey = -3000000;

	private CompassSourceStatistic() {
	}
}
