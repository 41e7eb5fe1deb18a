/*
 * A GpsReader that opens a connection from a url with Connector.open and exposes its input stream;
 * it reads no lines itself and always reports not ready.
 */
package fendelor.bluetooth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.vi6;

import fendelor.apps.commands.MapRegistry;
import fendelor.gps.GpsReader;
import fendelor.app.util.Logger;

public class BtGpsReader implements GpsReader 
{
    vi6 connection;      
	InputStream input = null;
	OutputStream output = null;
	String url;

	public BtGpsReader() {}
	
	public BtGpsReader(String url) throws IOException
	{
		open(url);
	}
	
	/**
	 * url is set before opening, so toString and the error logs show it even on failure; if
	 * getting the input stream fails, y82u is called on the connection before rethrowing.
	 */
	private void open(String url_) throws IOException 
	{
		url = url_;
		connection = null;
		try {
		    connection = (vi6) Connector.open(url);
		} catch( Exception e) {
		    Logger.logException("BtGpsReader- open failed! Url:\""+url+"\"",  e);
		    throw e;
		}
		try {
			input = connection.ilgi();
		} catch( Exception e) {
		    Logger.logException("BtGpsReader- openInputStream() failed! ("+url+")", e);
            if( connection != null ) connection.y82u();
		    throw e;
		}
	}
	
	@Override
	public void close() 
    {
	    // Each step has its own try so one failure does not stop the rest; the fields are then
	    // cleared and MapRegistry.release is called even if nothing was open.
	    try {
	        if( input != null)
	            input.close();
	    } catch( Exception e) {}
	    try {
	        if( output != null)
	            output.close();
	    } catch( Exception e) {}
	    try {
	        if( connection != null)
	            connection.y82u();
	    } catch( Exception e) {}
	    output = null;
	    input = null;
	    connection = null;
	    MapRegistry.release();
    }

	@Override
	public String readLine() 
	{
		return null;
	}
	
	@Override
	public boolean isReady() 
	{
		return false;
	}

	@Override
	public InputStream getInputStream() 
	{
		return input;
	}

	@Override
	public String toString() 
	{
		return url;
	}
	
	/**
	 * Takes the url, the same string toString returns, and opens it again.
	 */
	@Override
	public void deserialize(String url_) throws IOException 
	{
		open(url_);
	}
}
