package fendelor.bluetooth;

import java.util.Vector;

import javax.nqy2.d8ax;
import javax.nqy2.llw;
import javax.nqy2.uzv;
import javax.nqy2.vkzq;
import javax.nqy2.vpu;
import javax.nqy2.vxvy;

import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;

/**
 * Collects the devices found by an inquiry. The constructor blocks until the inquiry completes or
 * the timeout passes.
 */
public class DeviceScan extends Vector implements llw 
{
    private uzv agent;
    private long timeoutMs;
    private boolean scanDone;
	
	public DeviceScan(long timeout) throws InterruptedException, MessageException
	{
		timeoutMs = timeout;
		scanDone = false;
		runScan();
	}

    private void runScan() throws InterruptedException, MessageException
    {
    	scanDone = false;
    	d8ax btDevAgent = d8ax.ges8();
	    btDevAgent.ges8(10390323); // general inquiry access code
  	    agent = btDevAgent.ghm7();
	    agent.ges8(10390323, this);
	    synchronized (this) 
	    {
	    	// The completion callback may already have run before this lock is taken. Checking the
	    	// flag first avoids waiting for a notify that already happened.
	    	// wait also returns when the timeout passes, so the flag decides between success and
	    	// timeout.
	    	if (!scanDone)
	    		this.wait(timeoutMs);
	    	if (!scanDone) {
	    		throw new MessageException(Messages.deviceScanTimeout, timeoutMs+"");
	    	}
	    }
    }

	@Override
	public void ges8(vxvy btDevice, vkzq cod) 
	{
		try {
		    Logger.log("BtDevice:"+btDevice.ges8(), 10);
		    // A device reported more than once is stored only once.
		    if( !contains(btDevice) ) 
		    {
		        addElement(btDevice);
		    }
		} catch( Exception e) {
		    Logger.error(Messages.deviceDiscoveryFailed, e);
		}
	}

	@Override
	public void ges8(int transID) 
	{
	    synchronized (this) 
	    {
	    	// Set under the lock the scanning thread waits on.
	    	scanDone = true;
	        notify();
	    }
	}

	@Override
	public void ges8(int transID, vpu[] servRecord) 
	{
		// not called here
	}

	@Override
	public void ges8(int transID, int respCode) 
	{
		// not called here
	}
}
