package fendelor.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A task in two steps, run through TaskExecutor. On the worker thread run() calls onPreExecute()
 * and then the background step execute(); whatever either throws is kept in error. The completion
 * step onFinished() then runs on the UI (main) thread and reads error to tell success from failure.
 * <p>
 * An asynchronous task (constructed with true) ends its background step without completing: it
 * calls finish() itself once the result is in (e.g. from a service callback). It completes at once
 * only when the background step throws.
 * <p>
 * state: 0 new (or reset), 1 accepted by an executor, 2 running, 3 finished.
 */
public abstract class ExecutorBound implements Runnable {

	public Throwable error;

	protected int state;

	private final boolean asynch;

	public ExecutorBound() {
		this(false);
	}

	public ExecutorBound(boolean asynch) {
		this.asynch = asynch;
	}

	/**
	 * Asked by the executor with its id before it queues this task; false refuses the task (a
	 * subclass may first ask the user and start the task later through onSuccess()).
	 */
	public boolean acceptsId(int executorId) {
		state = 1;
		return true;
	}

	@Override
	public void run() {
		state = 2;
		try {
			onPreExecute();
			execute();
		} catch (Throwable t) {
			error = t;
		}
		if (!asynch || error != null) {
			finish();
		}
	}

	/** Worker thread, before the background step. */
	public void onPreExecute() {
	}

	/** The background step. */
	public abstract void execute() throws Exception;

	/** UI thread, after the background step; error is null on success. */
	public void onFinished() {
	}

	/** Ends the task: onFinished() runs on the UI thread (at once when called there). */
	public void finish() {
		state = 3;
		Runnable done = new Runnable() {
			@Override
			public void run() {
				onFinished();
			}
		};
		Looper main = Looper.getMainLooper();
		if (main == null || Looper.myLooper() == main) {
			done.run();
		} else {
			new Handler(main).post(done);
		}
	}

	/** Makes the task new again (no error, state 0) so it can be run once more. */
	public void reset() {
		error = null;
		state = 0;
	}

	/** Starts a task that was held back (e.g. until the user confirmed it) on a worker thread of its own. */
	public void onSuccess() {
		new Thread(this, "ExecutorBound").start();
	}
}
