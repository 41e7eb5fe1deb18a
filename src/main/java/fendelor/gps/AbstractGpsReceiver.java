package fendelor.gps;

import java.io.IOException;

import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;
import fendelor.app.util.StringUtil;
import fendelor.coord.LocationProvider;
import fendelor.lang.Messages;
import fendelor.parser.ParserException;

/**
 * Base class of the GPS receiver.
 * Subclasses create the protocol handler and the reader.
 *
 */
   
abstract class AbstractGpsReceiver extends LocationProvider implements Runnable {
	
    /** The reader that delivers the GPS data */
	GpsReader reader = null;
    /** The protocol handler that reads the fixes from the reader */
    ProtocolHandler protocolHandler = null;
    /** If true the thread is stopped or must stop */   
    boolean closed = false;
    /** The last fix we have received */   
    GpsFix lastFix = null;

    /** The thread for this receiver */
    Thread thread = null;
    
    /** Counts the number of reconnect trials */
    int reconnectTrials = 0;
    
    /** The reader mode */
    int mode = 0;
    
    /** The provider state: 1 = ready, 2 = pending, 3 = not available */
    int state = 3;
    
    /**
     * Creates the protocol handler and the reader and starts the thread.
     *
     * @param mode The reader mode
     */
    public void open(int mode) {
    	try {
    		this.mode = mode;
    		// Checking and starting under this monitor keeps concurrent open() calls from both
    		// starting a thread.
    		synchronized(this) {
    			if(isRunning()) {
    	            Logger.logHint(Messages.ALREADY_OPEN);
    			} else {
	    			setProtocolHandler(createProtocolHandler());
	    	        GpsReader reader = createReaderInternal(mode);
	    			if(reader != null) {
	    				state = 2;
	    				// A null fix is dispatched after each state change so listeners see the
	    				// new state.
	    				dispatchFix((fendelor.coord.GpsFix)null); // set initial state
	    				startReader(reader);
	    			} else {			
	    				state = 3;
	    				dispatchFix((fendelor.coord.GpsFix)null);
	    			}
    			}
    		}
    	} catch(Exception e) {
    		// Any failure sets state 3 and notifies listeners before the exception is rethrown.
    		state = 3;
			dispatchFix((fendelor.coord.GpsFix)null); // set initial state
			Logger.logException("Open Reader failed!", e);
    		throw e;
    	}
    }

	@Override
	protected int getProviderState() {
		return state;
	}
	
	@Override
	protected void setState(int state) {
		if(!isRunning()) {
			// The given value is passed on as the reader mode, and only when no thread is alive.
			open(state);
		}
	}

	@Override
	public fendelor.coord.GpsFix getLastFix() {
		// Locks the class object rather than this instance, so it does not wait on open() or on
		// reconnects.
		synchronized (getClass()) {
			return lastFix;
		}
	}
	
	protected ProtocolHandler createProtocolHandler() {
		throw sneakyThrow(new MessageException(Messages.NOT_SUPPORTED));
	}
    
	protected GpsReader createReader(int mode) {
		throw sneakyThrow(new MessageException(Messages.NOT_SUPPORTED));
	}
    
	private GpsReader createReaderInternal(int mode) {
		// If attaching fails, the new reader is closed and the exception is rethrown, so no
		// half-attached reader is returned.
		GpsReader r = createReader(mode);
		try {
			if(r != null && protocolHandler != null) {
    	    	protocolHandler.attachReader(r);
    	    }
    	} catch (Exception e) {
    		Logger.logException("createReaderInternal", e);
    		if(r != null) {
    			r.close();
    			r = null;
    		}
    		throw e;
    	}
		return r;
	}
	
	/**
	 * Sets the reader and starts the child thread.
	 */
	protected void startReader(GpsReader r) {
		// closed is cleared before the checks, so it is false even when no thread is started.
		closed = false;
		if(r == null) {
			Logger.logWarning("start reader==0");
			return;
		}
		if(protocolHandler == null) {
			Logger.logWarning("mProtocolHandler==0");
			return;
		}
		if(isRunning()) {
			Logger.logWarning("start - Thread was already started!");
			throw new RuntimeException(Messages.ALREADY_STARTED);
		}
		setReader(r);
	    thread = new Thread(this, "GpsReceiverBase");
	    thread.start();
	}
	
	private void closeReader() {
		if(reader != null) {
			try {
	         	reader.close();
	    	} catch (Exception e) {
	    		Logger.logException("Closing Reader failed!", e);
	    	}
			reader = null;
	    }
	}
	
	/**
	 * Stops the watchdog and the thread.
	 */
	@Override
	protected void doStop() {
		if(closed == false) {
			try {
				// The watchdog is shut down before closed is set. The reader is closed before the
				// join, so a blocking read returns and the reader thread leaves its loop.
				if(watchdog != null) {
					watchdog.shutdown();
				}
				closed = true; 	
				closeReader();
				// A stop from the reader thread itself (a listener of its lost device) does not wait for itself.
				if(isRunning() && thread != Thread.currentThread()) {
					thread.join();
				}
			} catch (Exception e) {
				Logger.logException("Close Reader failed!", e);
			}

			protocolHandler = null;
			thread = null;
			
			state = 3;
			
			try {
				dispatchFix((fendelor.coord.GpsFix)null);
			} catch (Exception e) {
				Logger.logException("Close Reader failed!", e);
			}
		}
	}
	
	
	protected boolean isRunning() {
		return thread != null ? thread.isAlive() : false;
	}	
	
	GpsWatchdog watchdog;
  
    /**
     * The main process of the thread.
     * Reads the fixes and reconnects the reader after failures.
     */ 
	@Override
	public void run() { 
		// true if the reader must be reconnected
		boolean reconnect = false;
		int ioFailed = 0;
		int parseFailed = 0; 
		// Each run of the thread starts a new watchdog with an 800 ms interval.
		watchdog = new GpsWatchdog(this, 800);
		watchdog.start();		
		while(closed == false) {
			try {
				if(reader == null) {
					 Logger.logWarning("We do not have a reader! reconnect: " + reconnect);
				} else {
					// Blocks until the handler delivers a fix. A successful read marks state 1 and
					// resets all failure counters.
					GpsFix fix = protocolHandler.open(); // blocking
					state = 1; // we have a connection to the receiver
					// reset counters have reconnected
					ioFailed = parseFailed = reconnectTrials = 0;
					reconnect = false;
					// Only valid or complete fixes reach the watchdog, yet lastFix is updated with
					// every fix.
					if(fix.isValid2() || fix.isComplete()) {
						watchdog.offerFix(fix);
					} 
					lastFix = fix;
					toggleBlink();
				}
			} catch (IOException ex) {
				state = 3;
				dispatchFix((fendelor.coord.GpsFix)null);
				Logger.logException("IO failed!", ex);
				// At least we reconnect once
				if(++ioFailed > 0) {
					reconnect = true;
				}
			} catch (ParserException mex) {
				Logger.logException("readGpsInformation failed (parser error)!", mex);
				state = 3;
				dispatchFix((fendelor.coord.GpsFix)null);
				parseFailed++;
				// We do not need to reconnect on the first parse error
				if(parseFailed > 10) {
					reconnect = true;
				}
			} catch (Exception e) {
				state = 3;
				dispatchFix((fendelor.coord.GpsFix)null);
	   			// Something else: Full reconnect
				Logger.logException("readGpsInformation failed!", e);
				reconnect = true;
			}
			
			// A stop closed the reader to end its read: nothing to reconnect.
			if(closed) break;
			// RECONNECT PART
			if(reconnect || reader == null) {
				// close the current reader
				closeReader();
				// After 4 failed trials the thread stops. reconnectTrials is reset only by a
				// successful read.
				if(reconnectTrials < 4) {
					// hibernate for a second
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
					synchronized(this) {
						reconnectTrials++;
					    Logger.logInfo("Before reconnect, trial: " + reconnectTrials, 30);
					    try {
						    // If creation fails, reader stays null and the next loop pass retries.
						    reader = createReaderInternal(1);
					    } catch(Exception ex) {
						    Logger.logException(StringUtil.format(Messages.RECONNECT_FAILED, 
									new String [] { reconnectTrials + "" }) + "\n\nException:\n", ex);
					    }
	    				Logger.logInfo("After reconnect, trial: " + reconnectTrials, 30);
					}
				} else {
					closed = true;
					Logger.logHint(StringUtil.format(Messages.RECONNECT_FAILED, 
							new String [] { reconnectTrials + "" }));
				}
			}
		}
		// Cleanup runs on the reader thread after the loop: state 3 is published and the reader is
		// closed.
		state = 3;
		dispatchFix((fendelor.coord.GpsFix)null);
		closed = true;
		closeReader();
		protocolHandler = null;
		Logger.logInfo("GpsReceiverBase - Left Thread!", 30);
	}
	
    
	/**
	 * Sets the reader to be used by the thread.
	 */
	private void setReader(GpsReader r) {
        this.reader = r;
	}

	/**
	 * Sets the protocol handler.
	 */
	private void setProtocolHandler(ProtocolHandler handler) {   
		this.protocolHandler = handler;
	}

	/** Throws a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
