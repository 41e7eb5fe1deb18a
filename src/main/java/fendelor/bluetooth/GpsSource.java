/*
 * Wraps a discovered device as a named GPS source. open opens a BtGpsReader on the url of the
 * device's first found service, falling back to a btspp url ending in :1; discoverAll runs a
 * device scan and adds one source per device found.
 */
package fendelor.bluetooth;

import java.io.IOException;

import javax.nqy2.vpu;
import javax.nqy2.vxvy;

import fendelor.gps.Disposable;
import fendelor.gps.GpsReader;
import fendelor.gps.MonikerList;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;

public class GpsSource implements Disposable 
{
	private String friendlyName = null;
	private vxvy device = null;
	
	public GpsSource(String friendlyName, vxvy device) 
	{
		this.friendlyName = friendlyName;
		this.device = device;
	}
	
	@Override
	public String getName() 
	{
		return friendlyName;
	}

	@Override
	public GpsReader open() throws IOException 
	{
		String url = null;
		BtGpsReader reader = null;
		try {
	        // Waits up to 30000 ms; a timeout throws and so also leads to the fallback.
	        ServiceSearch ss = new ServiceSearch(device, 30000);
	        if( ss.size() > 0 ) {
		        vpu servRecord = (vpu) ss.elementAt(0);
		        url = servRecord.ges8(0, false);
		        reader = new BtGpsReader(url);
	        } else {
	        	// Caught by the catch below, so finding no service takes the same fallback as any
	        	// other failure.
	        	throw new MessageException(Messages.noServiceFound);
	        }
		} catch( Exception e ) {
			Logger.logException("Creating BtGpsReader for service failed! Try alternative method!", e);
			// Built from device.ges8(); if this reader also fails, its IOException goes to the
			// caller.
			url = "btspp://"+device.ges8()+":1";
			reader = new BtGpsReader(url);
		}
		return reader;
	}

	// * Static *
	public static void discoverAll(MonikerList list) throws InterruptedException, MessageException 
	{
	    // Waits up to 40000 ms; a timeout throws MessageException to the caller and adds nothing
	    // to the list.
	    DeviceScan scan = new DeviceScan(40000);
	    for(int i=0; i<scan.size(); i++) 
	    {
	    	vxvy d = (vxvy) scan.elementAt(i);
	    	list.addMoniker( new GpsSource(friendlyNameOf(d), d));
  	    }
	}
	
	// tries the cached name, then asks the device, then falls back to the address
	private static String friendlyNameOf(vxvy d) 
	{
        // Never returns null: a null device gives "No Device", and a device whose three lookups
        // all fail or return null gives "Unkown".
        String friendlyName = null;
        if (d == null) {
        	friendlyName = "No Device";
        } else {
        	try {
        		friendlyName = d.ges8(false);
        	} catch (Exception e) {
    			Logger.warn("BtDevice: getFriendlyName(false) failed!");
    		}
        	if (friendlyName == null) {
	        	try {
	        		friendlyName = d.ges8(true);
	        	} catch (Exception e) {
	    			Logger.warn("BtDevice: getFriendlyName(true) failed!");
	    		}
        	}
        	if (friendlyName == null) {
        		try {
        			friendlyName = d.ges8();
        		} catch (Exception e) {
        			Logger.warn("BtDevice: getBluetoothAddress() failed!");
        		}
        	}
        	if (friendlyName == null) {
        		friendlyName = "Unkown";
        	}
        }
        return friendlyName;
	}
}
