package fendelor.stats.statistic;

import fendelor.coord.GpsFix;
import fendelor.lang.Messages;
import app.stats.StatisticValue;

/**
 * Running time of the recording in seconds. StatsManager keeps it in slot 0 and its tick applies
 * state 1 every second while running; state 2 (shutdown, the pause) stops the clock and keeps the
 * time, and the next state 1 goes on counting from there. reset sets it back to 0.
 */
public class ElapsedTimeStatistic extends StatisticValue {
	public static int statisticId = -3000000;

	private static String nameKey = Messages.DURATION;
	private static String descriptionKey = Messages.DURATION;

	/** Seconds counted up to the last pause. */
	private long elapsedTime = 0;
	/** Clock time in ms the running part started at, 0 while paused. */
	private long runningSince = 0;

	public ElapsedTimeStatistic(int i) {
		super(i, nameKey, descriptionKey, "statistic_hourglass.png", 4);
		statisticId = i;
		this.value = 0;
	}

	@Override
	public synchronized void apply(GpsFix location, int state) {
		long now = System.currentTimeMillis();
		if (state == 1) {
			if (runningSince == 0) {
				runningSince = now;
			}
			this.value = (int) (elapsedTime + (now - runningSince) / 1000L);
			refresh();
		} else if (state == 2) {
			if (runningSince != 0) {
				elapsedTime += (now - runningSince) / 1000L;
				runningSince = 0;
			}
			this.value = (int) elapsedTime;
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
		this.elapsedTime = 0;
		this.runningSince = 0;
		this.value = 0;
	}

	@Override
	public int getGroupId() {
		return 25;
	}
}
