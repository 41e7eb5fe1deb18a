/*
 * Holds one StreamCipher with the backend, license and length it was last set up with, and
 * re-initialises it only when these change.
 */
package fendelor.archive;

import fendelor.apps.commands.BlockCipher;
import fendelor.license.LicenseManager;
import fendelor.app.util.StreamCipher;

public class CacheHelper {
	protected int cachedKey;
	protected byte[] cachedData;
	protected int cachedLength;
	
	protected StreamCipher sink = null;

	/**
	 * The cached key starts at -1, so the first process call finds a new key; any exception from
	 * it is dropped.
	 */
	public CacheHelper(int backend, byte[] license, int offset, int partition) {
		cachedKey = -1;
		cachedData = null;
		cachedLength = 0;
		sink = new StreamCipher();
		try {
			process(backend, license, offset, partition);
		} catch( Exception e ) {}
	}

	/**
	 * Returns false only if backend, offset and license content all match the cache; otherwise it
	 * stores them, keeping the caller's array rather than a copy.
	 */
	private boolean updateKey(int backend, byte[] license, int offset) {
	    boolean gotNewKey = true;

	    if( cachedKey == backend ) {
	        if( cachedLength == offset ) {
	            gotNewKey = ! CachingInputStream.arraysEqual( cachedData, license );
	        }
	    }

	    if( gotNewKey ) {
	        cachedKey = backend;
	        cachedData = license;
	        cachedLength = offset;
	    }
        return gotNewKey;
	}

	protected StreamCipher process(int backend, byte[] license, int offset, int partition) {
		boolean gotNewKey = updateKey(backend, license, partition);
	    StreamCipher sink = this.sink;
	    StreamCipher res = null;
	    // the cipher is only initialised again when the key parameters changed
	    switch (backend) {
			case 1:
			    if (gotNewKey)
			    {
			    sink.init(BlockCipher.encodeBlock(null, 0).data, 0);
			    }
			    res = sink;
			    break;
			case 4:
			     if (gotNewKey)
			    {
			    	sink.init(BlockCipher.encodeBlock(license, partition).data, 0);
			    }
			    res = sink;
			    break;
			case 3:
				    // Backend 3 is passed on whether or not the key changed.
				    res = (StreamCipher)LicenseManager.getInstance().updateLicenseStore( sink, license );
			    break;
	    }
	    // Any other backend returns null.
	    return res;
	}
}
