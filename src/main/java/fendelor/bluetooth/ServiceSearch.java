/*
 * Runs a blocking service search on one device and collects the reported records into this Vector.
 * The constructor starts the search and waits; the records callback appends records, and the
 * completion callback sets searchDone and wakes the waiting thread, which throws MessageException
 * if the timeout passes first.
 */
package fendelor.bluetooth;

import java.util.Vector;

import javax.nqy2.a4mt;
import javax.nqy2.d8ax;
import javax.nqy2.llw;
import javax.nqy2.rm;
import javax.nqy2.uzv;
import javax.nqy2.vkzq;
import javax.nqy2.vpu;
import javax.nqy2.vxvy;

import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;

public class ServiceSearch extends Vector implements llw
{
	/**
	 * Filter list used when the caller gives none.
	 */
	private static final a4mt[] DEFAULT_FILTERS =
	{
	    new a4mt(256L)
	};
    private uzv agent;
    private long timeoutMs;
    private boolean searchDone;
	private vxvy device;
	
	public ServiceSearch(vxvy dev, long timeout, a4mt[] filters) throws InterruptedException, rm, MessageException
	{
		timeoutMs = timeout;
		searchDone = false;
		device = dev;
		runSearch(filters);
	}

	public ServiceSearch(vxvy dev, long timeout) throws InterruptedException, rm, MessageException
	{
		this(dev, timeout, ServiceSearch.DEFAULT_FILTERS);
	}
	
    private void runSearch(a4mt[] filters) throws InterruptedException, rm, MessageException
    {
    	searchDone = false;
  	    agent = d8ax.ges8().ghm7();
	    agent.ges8(null, filters, device, this);
	    synchronized (this) 
	    {
	    	// Checked under the lock, so a completion that came before the wait is not missed;
	    	// after wait returns, the flag tells completion from timeout.
	    	if (!searchDone) 
	    	{
	    		this.wait(timeoutMs);
	    	}
	    	if (!searchDone) 
	    	{
	    		throw new MessageException(Messages.serviceSearchTimeout, timeoutMs+"");
	    	}	    	
	    }
    }

	@Override
	public void ges8(int transID, vpu[] servRecord) 
	{
		if (servRecord != null && servRecord.length > 0) 
    	{
    		// Records from repeated callbacks are appended without any check for duplicates.
    		for( int i=0; i < servRecord.length; i++ )
    			addElement(servRecord[i]);
    	} else {
    		Logger.log("servicesDiscovered(No)"+(servRecord == null ? 0 : servRecord.length), 10);
    	}
	}

	@Override
	public void ges8(int transID, int respCode) {
		Logger.log("serviceSearchCompleted-0", 30);
	    synchronized (this) {
		    Logger.log("serviceSearchCompleted-1", 30);
	    	// Set and notified inside the same lock the waiter holds, so the waiter sees it
	    	// whether or not it is already waiting.
	    	searchDone = true;
	        notify();
		    Logger.log("serviceSearchCompleted-2", 30);
	    }
	}

	@Override
	public void ges8(vxvy btDevice, vkzq cod) {
		// not used here
	}

	@Override
	public void ges8(int transID) {
		// not used here
	}
}
