/*
 * Tracks a 20-minute trial persisted under the property key PTIME, plus a bit-flag set that other
 * code queries to decide which map versions are allowed. The stored value is either "p" plus the
 * elapsed milliseconds of an unfinished trial, or "c" plus the wall-clock time the trial ended.
 * start reads that value and schedules the end task, storeElapsed adds the time used since start,
 * and run, fired by the Timer, cancels the timer and writes the end stamp. A non-null timer marks
 * a running trial for the checks.
 */
package fendelor.apps.commands;

import java.util.Timer;
import java.util.TimerTask;
import fendelor.license.LicenseManager;
import app.map.MapSession;
import fendelor.app.util.PropertyManager;

/**
 * Trial timer, handles the used time of the application. 
 * It also has several method to check the selected map, if
 * the current map can be shown in the trial mode.
 */
public class TrialTimer extends TimerTask {
	/**
	 * Wall-clock milliseconds of the last start call; storeElapsed measures from here.
	 */
	public static long lastStart;
	/**
	 * Set when start scheduled a trial; storeElapsed writes only while it is set, and
	 * storeTimestamp clears it.
	 */
	public static boolean active;
	/**
	 * Bit set of flags; the values tested here are 1, 8 and 16, and MapRegistry also sets 7.
	 */
	private static int flags;
	private static Timer timer;
	/**
	 * Shared validator; checkAnchor passes it whether the timer runs as its ready argument.
	 */
	public static AnchorValidator license = new AnchorValidator(
			LicenseManager.getInstance());

	/**
	 * Resets the cached map checker.
	 */
	public static void stopTimer() {
		license.reset();
	}

	/**
	 * Returns true when the anchor is rejected, the inverse of the rule's result.
	 */
	public static boolean checkAnchor(MapSession map, int mapVersion,
			int x, int y) {
		return license.isInvalid(isTimerRunning(), map, mapVersion, x, y);
	}

	public static String getLicenseText() {
		String s = license.getInfo();
		return s;
	}

	/**
	 * Versions 0 and 1 always pass; higher ones need flag 1, or a running timer when assertTimer
	 * is set.
	 */
	public static boolean isAllowed(int mapVersion, boolean assertTimer) {
		return mapVersion < 2 ? true : TrialTimer.hasFlag(
				1, assertTimer);
	}
	
	public static boolean hasFlagAny() {
	    // A running trial counts as granted; otherwise flag 16 decides.
	    return isTimerRunning() ? true : hasFlag(16);
	}

	/**
	 * The test is reversed here: versions 2 and up pass, and lower ones need flag 8; mandatory is
	 * false, so the timer is not consulted.
	 */
	public static boolean isAllowed(int mapVersion) {
		return mapVersion >= 2 ? true : TrialTimer.hasFlag(
				8, false);
	}

	public static boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	public static void setFlag(int flag) {
		flags |= flag;
	}

	/**
	 * Writes an empty PTIME; start then finds neither prefix and begins a fresh full trial.
	 */
	public static void clearStored() {
		try {
			PropertyManager.getInstance().setString("PTIME",
					"");
		} catch (Exception e) {
		}
	}

	public static void start() {
		active = false;
		lastStart = System.currentTimeMillis();
		try {
			String ts = PropertyManager.getInstance().getString("PTIME");
			if (ts != null) {
				// Unfinished trial: it resumes with the remaining time, so p300000 schedules the
				// end after 900000 ms; a value of 1200000 or more becomes an end stamp instead.
				if (ts.startsWith("p")) {
					ts = ts.substring(1);
					long partial = Long.parseLong(ts);
					if (partial < TRIAL_LENGTH) {
						timer = new Timer();
						timer.schedule(new TrialTimer(), TRIAL_LENGTH - partial);
						active = true;
						return;
					}
					storeTimestamp();
					return;
				}
				// Ended trial: a new full period starts only when more than 10 hours have passed
				// since the stored stamp; otherwise no timer runs.
				if (ts.startsWith("c")) {
					ts = ts.substring(1);
					long lastStamp = Long.parseLong(ts);
					long diff = lastStart - lastStamp;
					if (diff > LICENSE_LENGTH) {// new trial period after 10 hours
						timer = new Timer();
						timer.schedule(new TrialTimer(), TRIAL_LENGTH);
						active = true;
					}
					return;
				}
			}
			// No stored value, or one without a known prefix: a full trial starts.
			timer =  new Timer();
			timer.schedule(new TrialTimer(), TRIAL_LENGTH);
			active = true;
		} catch (Exception e) {
		}
		// Reached after a fresh start or a parse failure; since active is only set on a fresh
		// start, only that case writes the near-zero elapsed time.
		storeElapsed();
	}

	/**
	 * With mandatory set, a running timer satisfies the check regardless of the flag bits.
	 */
	private static boolean hasFlag(int flag, boolean mandatory) {
		boolean result = false;
		if (mandatory && isTimerRunning()) {// timer must be running
			result = true;
		} else {
			result = hasFlag(flag);
		}
		return result;
	}

	private static boolean isTimerRunning() {
		return timer != null;
	}

	public static void storeTimestamp() {
		try {
			active = false;
			PropertyManager.getInstance().setString("PTIME",
					"c" + System.currentTimeMillis());
		} catch (Exception e) {
		}
	}

	/**
	 * Adds the time since lastStart to a stored p value: p600000 plus 120000 ms since start gives
	 * p720000; any other stored value is overwritten with p plus the delta.
	 */
	public static void storeElapsed() {
		try {
			if (active) {
				long now = System.currentTimeMillis();
				long delta = now - lastStart;
				String temp = PropertyManager.getInstance().getString(
						"PTIME");
				if (temp != null) {
					if (temp.startsWith("p")) {
						temp = temp.substring(1);
						long total = Long.parseLong(temp) + delta;
						delta = total;
					}
				}
				temp = "p" + delta;
				PropertyManager.getInstance().setString(
						"PTIME", temp);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Called when the trial period has ended; stops the timer and stores the
	 * end time.
	 */
	public void run() {
		// Clearing timer makes isTimerRunning false, so checks that rely on a running trial stop
		// passing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		storeTimestamp();
	}
	/** trial period, 20 minutes */
	private static final int TRIAL_LENGTH = 1200000;
	/** 10 hours */
	private static final long LICENSE_LENGTH = 1000L * 60L * 60L * 10L;

	/**
	 * Cancels any timer and clears the start time, active and all flags; the stored PTIME is left
	 * as it is.
	 */
	public static void resetAll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		lastStart = 0;
		active = false;
		flags = 0;
	}
}
