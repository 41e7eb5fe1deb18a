package fendelor.app.util;

/**
 * TaskExecutor calls afterRun right after run returns normally. If run throws, afterRun is
 * skipped.
 */
public interface CleanupTask extends Runnable {

	/**
	 * Called by the executor after run has completed.
	 */
	public void afterRun();
}
