package fendelor.stats.statistic;

import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;

/**
 * Running time of the recording in seconds. StatsManager keeps it in slot 0; its TickTask applies
 * state 1 without a fix once a second while the statistics run, and each such tick counts one
 * second (fixes, which come with state 1 too, do not count). state 2 (shutdown, the pause) stops
 * the timer, so the time stands still until the statistics start again; reset sets it to 0.
 */
public class ElapsedTimeStatistic extends StatisticValue {
	public static int statisticId = -3000000;

	private static String nameKey = Messages.DURATION;
	private static String descriptionKey = Messages.DURATION;

	public ElapsedTimeStatistic(int i) {
		super(i, nameKey, descriptionKey, "statistic_hourglass.png", 4);
		statisticId = i;
		this.value = 0;
	}

	@Override
	public synchronized void apply(GpsFix location, int state) {
		if (state == 1 && location == null) {
			this.value++;
			refresh();
		} else if (state == 2) {
			refresh();
		}
	}

	/**
	 * Hours, minutes and seconds, each two digits: 3725 gives "01:02:05".
	 */
	@Override
	public String format() {
		int seconds = this.value < 0 ? 0 : this.value;
		return two(seconds / 3600) + ":" + two(seconds / 60 % 60) + ":" + two(seconds % 60);
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	@Override
	public synchronized void reset() {
		super.reset();
		this.value = 0;
	}

	@Override
	public int getGroupId() {
		return 25;
	}
}
