package fendelor.gps;

import fendelor.coord.FixRecorder;

/** Checks if we have a valid fix and decides 
 * if we save the position coordinates in
 * a log file.
 */  
class GpsWatchdog extends Thread {
	private boolean hasPendingFix = false;
	final AbstractGpsReceiver receiver;
	GpsFix pendingFix = null;
	volatile boolean stopRequested = false;
	private int intervalMs;
	
	public GpsWatchdog(AbstractGpsReceiver receiver, int intervalMs) {
		this.receiver = receiver;
		this.intervalMs = intervalMs;
	}

	public void offerFix(GpsFix fix) {
		// Only the first fix offered per cycle is kept. Later fixes are dropped until run() clears
		// hasPendingFix.
		if(!hasPendingFix) {  
			pendingFix = fix;
			hasPendingFix = true;
		}
	}
	
	void shutdown() {
		if(isAlive()) {
			// signal stop
			stopRequested = true;
			
			// wait for the thread to end
			try {
				join();
			} catch(Exception ex) {
				// we can not do anything
			}
		}
	}
	
	@Override
	public void run() {
		while(!stopRequested) {
			// Sleep for the interval, so only the latest
			// fix of this period is processed
		  	try {
					Thread.sleep(intervalMs);
			} catch (Exception e) {
			}

			// Process the latest pending fix
			if(hasPendingFix) {
				try {
				    // Only valid fixes are recorded, but every pending fix goes to the receiver.
				    // Exceptions are swallowed so the loop keeps running.
				    if(pendingFix.isValid2()) {
						FixRecorder.record(pendingFix);
				    }
				    receiver.onFix(pendingFix);
					receiver.dispatchFix(pendingFix);
				} catch(Exception ex) {
				}
			    hasPendingFix = false;
			}
		}
	}
}
