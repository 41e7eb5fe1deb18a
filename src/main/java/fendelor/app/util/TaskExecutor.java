/*
 * Runs Runnables on per-id worker threads, using the parallel static arrays keys and instances:
 * slot 0 holds id 0 and slots 1 to 9 hold other ids. schedule sends TimerTasks to a per-executor
 * Timer and rejects ExecutorBound tasks whose acceptsId fails. Other tasks are queued and counted
 * in activeCount, and a worker thread is started if none is alive. The worker takes the head of
 * the queue, waits out the pending delay, runs the task, and then removes it. When the queue is
 * empty it lingers up to four seconds before exiting. The static initializer calls shutdown to
 * create the arrays before any lookup.
 */
package fendelor.app.util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Queue based executor that runs scheduled tasks on one worker thread per
 * executor id. Timer tasks are passed to a shared timer instead.
 */
public class TaskExecutor implements Runnable {
	
	private Vector queue = new Vector();
	
	private boolean started = false;
	
	/**
	 * Wait applied before the next task runs. Each accepted schedule overwrites it, so it delays
	 * whichever task the worker picks up next, not the task it came with.
	 */
	private int delay;
	private Thread thread;
	private Timer timer;
	/**
	 * Tasks queued and not yet finished; schedule rejects new ones once this reaches
	 * maxConcurrent.
	 */
	private int activeCount;
	private int maxConcurrent;
	private int id;
	
	private static int[] keys;
	private static TaskExecutor[] instances;

	static {
		shutdown();
	}

	private TaskExecutor(int maxConcurrent, int id) {
		this.maxConcurrent = maxConcurrent;
		this.id = id;
	}
	
	
	/**
	 * Cancels each executor's timer and drops its thread reference, then replaces both arrays with
	 * fresh ten-slot ones, so later calls create new executors. Worker threads already running are
	 * not interrupted; run keeps draining their queues.
	 */
	public static void shutdown() {
		if(instances != null)
			for (int i = 0; i < instances.length; i++) {
				try {
					if (instances[i] != null) {
						if (instances[i].thread != null) {
							instances[i].thread = null;
						}
						if (instances[i].timer != null) {
							instances[i].timer.cancel();
							instances[i].timer = null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		keys = new int[10];
		instances = new TaskExecutor[10];
	}
	
	/**
	 * @return true if the runnable has been scheduled, false otherwise
	 */
	public static boolean execute(Runnable run) {
		// Defaults: executor 0, no delay, unique, and at most 100 pending tasks.
		return execute(run, 0, 0, true, 100);
	}
	
	
	/**
	 * Runs a task again from the start (its error cleared), e.g. after the user chose to retry.
	 */
	public static boolean resume(ExecutorBound task) {
		task.reset();
		return execute(task);
	}


	public static boolean execute(Runnable run, int executorId) {
		return execute(run, executorId, 0, true, 100);
	}


	public static boolean execute(Runnable run, int executorId, int delayInMillis) {
		return execute(run, executorId, delayInMillis, true, 100);
	}


	public static boolean execute(Runnable toSchedule, int executorId, int delayInMillis, boolean unique) {
		return execute(toSchedule, executorId, delayInMillis, unique, 100);
	}


	public static boolean execute(Runnable toSchedule, int executorId, int delayInMillis, boolean unique, int maxConcurrent) {
		TaskExecutor ex = getExecutor(executorId, maxConcurrent);
		return ex.schedule(toSchedule, delayInMillis, unique);
	}


	/**
	 * Looks up without locking first and locks instances only to create. It rechecks inside the
	 * lock so two callers do not both create the same id.
	 */
	public static TaskExecutor getExecutor(int executorId, int maxConcurrent) {
		TaskExecutor ex = findExecutor(executorId, false, maxConcurrent);
		if(ex == null) {
			synchronized(instances) {
				ex = findExecutor(executorId, true, maxConcurrent);
			}
		}
		return ex;
	}


	/**
	 * Scans slots 1 to 9 in order and stops at the first free one. With create false, reaching a
	 * free slot means the id is unknown; with create true, the id takes that slot. For example,
	 * ids 5 then 7 take slots 1 and 2, and a later request for 7 finds slot 2. When all nine slots
	 * hold other ids, creating a new one throws.
	 */
	private static TaskExecutor findExecutor(int executorId, boolean create, int maxConcurrent) {
		if(executorId == 0) {
			if(instances[0] == null && create)
				instances[0] = new TaskExecutor(maxConcurrent, 0);
			return instances[0];
		}
		for (int i = 1; i < keys.length; i++) {
			if(keys[i] == 0) {
				if(!create)
					return null;
				keys[i] = executorId;
				instances[i] = new TaskExecutor(maxConcurrent, executorId);
				instances[i].id = executorId;
			}
			if(keys[i] == executorId)
				return instances[i];
		}
		if(create)
			throw new RuntimeException("Max Executors reached!");
		return null;
	}


	@Override
	public void run() {
		// The head is only peeked, not removed, so queue.contains in schedule still sees the
		// running task and a unique resubmission is rejected until it finishes.
		while (!queue.isEmpty()) {
			Runnable toExecute;
			synchronized(this) {
				toExecute = (Runnable) queue.firstElement();
			}
			
			try {
				if(delay > 0) {
					synchronized (this) {
						// Each wait clears delay first. If a schedule call sets a new delay
						// meanwhile, its notifyAll ends the wait and the loop waits the new
						// amount. For example, a 1000 ms delay and a 200 ms schedule arriving at
						// 300 ms run the task after about 500 ms.
						while(delay != 0) {
							try {
								long waitTime = delay;
								delay = 0; // a delay set during the wait restarts it
								this.wait(waitTime);
							} catch (InterruptedException e) {
								
							}						
						}
					}
				}
					
				if(toExecute != null) {
					// A CleanupTask gets afterRun right after run; if run throws, the catch below
					// is reached and afterRun is not called.
					if(toExecute instanceof CleanupTask) {
						CleanupTask s = (CleanupTask) toExecute;
						s.run();
						s.afterRun();						
					} else {
						toExecute.run();
					}

				}
			} catch (Throwable e) {
				// Any Throwable is printed and logged so that the worker carries on with the next
				// task.
				e.printStackTrace();
				Logger.logException("EXEC1: ", e);
			}
			// After removing the task, the worker waits up to 4000 ms for more work, and notifyAll
			// from schedule ends the wait early. Only if the queue is still empty does it clear
			// thread (when that still refers to itself) and return, so the next schedule starts a
			// new thread.
			synchronized(this) {
				queue.removeElement(toExecute);
				activeCount --;
				if(queue.isEmpty()) {
					try {
						this.wait(4000);
					} catch (InterruptedException e) { }
					if(queue.isEmpty()) {
						activeCount = 0;
						if(this.thread == Thread.currentThread())
							this.thread = null;
						return;
					}
				}
			}
		}
		activeCount = 0;
	}


	private boolean schedule(Runnable toSchedule, int delayInMillis, boolean unique) {
		boolean accepted = false;
		// TimerTasks bypass unique and maxConcurrent. Timer throws IllegalStateException when
		// given a TimerTask that was already scheduled.
		if(toSchedule instanceof TimerTask) {
			if(this.timer == null)
				this.timer = new Timer();
			this.timer.schedule((TimerTask) toSchedule, delayInMillis);
			accepted = true;
		} else if(toSchedule instanceof ExecutorBound && !((ExecutorBound)toSchedule).acceptsId(id)) {
			accepted = false;
		} else {
			synchronized(this) {
				// With unique set, the same Runnable still queued or running is rejected and false
				// is returned. notifyAll and the thread check below still run.
				if((activeCount < maxConcurrent) && (!unique || !queue.contains(toSchedule))) {
					accepted = true;
				} else {
					accepted = false;
				}
				if(accepted) {
					queue.addElement(toSchedule);
					activeCount ++;
					this.delay = delayInMillis;
				}
				this.notifyAll();
				// A thread is started whenever work is counted and no live worker exists, which
				// also revives the executor after its previous worker timed out and exited.
				if(activeCount != 0 && (this.thread == null || !this.thread.isAlive())) {
					this.thread = new Thread(this, "Executor:"+id);
					thread.start();						
				}							
			}
		}
		return accepted;
	}
}
