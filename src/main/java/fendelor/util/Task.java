package fendelor.util;

import fendelor.app.util.Logger;

/**
 * A labelled one-shot job: start() runs execute() on a thread of its own, named after the label.
 * cancel() interrupts it; a body that stops with InterruptedException counts as cancelled, any
 * other failure is logged with the label.
 */
public abstract class Task implements Runnable {

	protected String label;

	/** Run on a daemon thread, which does not keep the application alive. */
	protected boolean daemon;

	private Thread thread;

	public Task() {
		this("Task");
	}

	public Task(String label) {
		this(label, false);
	}

	public Task(String label, boolean daemon) {
		this.label = label;
		this.daemon = daemon;
	}

	/** The job itself. */
	public abstract void execute() throws Exception;

	public synchronized void start() {
		thread = new Thread(this, label);
		thread.setDaemon(daemon);
		thread.start();
	}

	public synchronized boolean isRunning() {
		return thread != null && thread.isAlive();
	}

	public synchronized void cancel() {
		if (thread != null) {
			thread.interrupt();
		}
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (InterruptedException e) {
			// cancelled
		} catch (Throwable t) {
			Logger.logException(label, t);
		}
	}
}
