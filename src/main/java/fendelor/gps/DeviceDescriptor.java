package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;

import fendelor.archive.InputStreamWrapper;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

/**
 * A streamed device descriptor with close capability.
 */
class DeviceDescriptor
    extends InputStreamWrapper
{
    String path;
    boolean reopen = true;
    javax.microedition.io.nqy2.rm connection = null;
    InputStream stream = null;
    
	DeviceDescriptor(String path) throws IOException
	{		
		super();
		
		// paths ending in "trk" are read once; any other source is reopened when exhausted
		reopen = !path.endsWith("trk");
		setInput(openStream(path));
	}
	
	/**
	 * Closes any previous stream and connection and opens the given path for reading.
	 */
	private InputStream openStream(String path) throws IOException
	{
    	// Reopening closes the previous stream and connection first, so only one connection is
    	// held at a time.
    	if(this.stream != null)
    	{
    		stream.close();
    	}
    	
    	if(connection != null)
    	{
    		connection.y82u();
    	}
    	
    	connection = (javax.microedition.io.nqy2.rm)javax.microedition.io.jucf.ges8(
                path, 1);
		
    	// If this check fails, the new connection is closed and an IOException naming the path is
    	// thrown.
    	if(!connection.xl6v())
		{
			connection.y82u();
			throw new IOException(StringUtil.format(Messages.fileNotFound, new String[]{path}));
		}

		this.stream = connection.ilgi();
        // The path is stored only after a successful open, so a later reopen uses the last path
        // that worked.
        this.path = path;

		
		return stream;
	}	
	
    /** @see InputStreamWrapper */
    public int read() throws IOException
    {
        int result = super.read();
        // At end of data a reopenable source restarts from its beginning, so a non-trk source
        // replays endlessly.
        if(result < 0 && reopen)
        {// re-open is ok here
        	setInput(openStream(path));
        	result = super.read();
        }
        return result;
    }

    /** @see InputStreamWrapper */
    public int read(byte[] b) throws IOException
    {
        int result = super.read(b);
        if(result < 0 && reopen)
        {// re-open is ok here
        	setInput(openStream(path));
        	result = super.read(b);
        }
        return result;
    }

    /** @see InputStreamWrapper */
    public int read(byte[] b, int off, int len) throws IOException
    {
        // Each call returns at most 160 bytes through a scratch buffer; a request for 512 bytes
        // yields up to 160.
        byte[] buff = new byte[160];
        if(len > 160)
        {
        	len = 160;//limit to the buffer size
        }		
        
    	int nch = super.read(buff, 0, len);
   	
        if(nch > 0)
        {
            System.arraycopy(buff, 0, b, off, nch);
        }

        // Each call sleeps 300 ms, pacing reads to one chunk per interval; an interruption is
        // swallowed.
        try
        {    Thread.sleep(300);
        }
        catch(Exception e){}
        
        if(nch < 0 && reopen)
        {// re-open is ok here 
        	setInput(openStream(path));
            nch = super.read(buff, 0, len);
            if(nch > 0)
            {
                System.arraycopy(buff, 0, b, off, nch);
            }
        }        
        return nch;
    }

    /** @see InputStreamWrapper */
    public void close()
    {
        try
        {
        	source.close();
            connection.y82u();
        }
        catch(Exception cannotHappen)
        {
        	Logger.log("close failed!\nError: " + cannotHappen);
        }

    }
}
