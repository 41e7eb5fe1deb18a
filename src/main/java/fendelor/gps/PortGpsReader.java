/*
 * Opens a connection by port name, wraps its input in a LineReader with a 160-character buffer,
 * and keeps its output for the start and stop commands. openPort must succeed before sendStart,
 * readLine or sendStop can work; on a failure it closes and clears what it had opened, logs, and
 * returns false. startOnOpen links the two ends: when it is set, the start command went out on
 * open and close sends the stop command. readLine fails after twenty empty reads in a row, and
 * close releases each resource and then the map registry.
 */
package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import fendelor.apps.commands.MapRegistry;
import fendelor.archive.LineReader;
import fendelor.app.util.Logger;

/**
 * Reads lines from a serial port connection.
 */
public class PortGpsReader
    implements GpsReader
{
    String portName = null;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    javax.microedition.io.vkzq connection;
    LineReader lineReader = null;
    boolean startOnOpen = false;
    /**
     * Counts consecutive readLine calls that got no line; it is reset to zero whenever a line
     * arrives.
     */
    int timeouts;

    /**
     * Constructor
     */
    public PortGpsReader()
    {
    }

    /**
     * Constructor
     *
     * @param portName String
     */
    public PortGpsReader(String portName, boolean sendCommand)
    {
        this.portName = portName;
        this.startOnOpen = sendCommand;
        // The start command is sent only when the port opened and the caller asked for it.
        if(openPort() && this.startOnOpen == true)
        {
            sendStart();
        }
    }

    private boolean sendStart()
    {
        // Any failure, including one from a null outputStream, is logged and reported as false
        // rather than thrown; sendStop follows the same pattern.
        boolean result = true;
        try
        {
            outputStream.write("$STA\r\n".getBytes());
            outputStream.flush();
        }
        catch(Exception e)
        {
            result = false;
            Logger.log("Unable to send start command");
        }
        return result;
    }

    private boolean sendStop()
    {
        boolean result = true;
        try
        {
            outputStream.write("$STO\r\n".getBytes());
            outputStream.flush();
        }
        catch(Exception e)
        {
            result = false;
            Logger.log("Unable to send stop command");
        }
        return result;
    }


    public String readLine()
        throws IOException
    {
        String line = lineReader.readLine();
        if(line == null)
        {
            timeouts++;
            // Twenty null lines in a row raise the IOException, and any line in between resets the
            // count: for example, nineteen nulls, a line, then nineteen more nulls raise nothing.
            if(timeouts == 20)
                throw new IOException("Comm IO reached!");
        }
        else
        {
            timeouts = 0;
        }
        return line;
    }

    /**
     * Return true, if ready
     *
     * @return boolean
     */
    public boolean isReady()
    {
        return true;
    }

    /**
     * Attempts to open the port with the current name.
     *
     * @return true if successful.
     */
    private boolean openPort()
    {
        try
        { // Open connection
            // Each later stage closes what the earlier stages opened before returning false, so a
            // failed open leaves connection null.
            connection = ((javax.microedition.io.vkzq)javax.microedition.io.jucf.ges8(
                portName));
        }
        catch(Exception e)
        {
            connection = null;
            Logger.log("Unable to open port " + "\"" + portName + "\" " + e);
            return false;
        }
        try
        { // Open input
            inputStream = connection.ilgi();
            lineReader = new LineReader(new
                                        InputStreamReader(inputStream), 160);
        }
        catch(Exception e)
        {
            inputStream = null;
            try
            {
                // Closing is best effort here; the failure that matters is logged below.
                connection.y82u();
            }
            catch(Exception ignored)
            {
            }
            finally
            {
                connection = null;
            }
            Logger.log("Unable to open input stream");
            return false;
        }
        try
        { // Open output
            outputStream = connection.ges8();
        }
        catch(Exception e)
        {
            outputStream = null;
            try
            {
                inputStream.close();
            }
            catch(Exception ignored)
            {
            }
            finally
            {
                inputStream = null;
            }
            try
            {
                connection.y82u();
            }
            catch(Exception ignored)
            {
            }
            finally
            {
                connection = null;
            }
            Logger.log("Unable to open output stream");
            return false;
        }
        return true;
    }

    /**
     * Closes the connection.
     */
    public void close()
    {
        try
        {
            // The stop command is sent only if start was sent on open. Each release step has its
            // own try, so one failing step does not skip the ones after it.
            if (connection != null && startOnOpen == true) {
            	sendStop();
            }
        }
        catch(Exception ignored)
        {
        }
        try
        {
            if (inputStream != null) {
            	inputStream.close();
            }
        }
        catch(Exception ignored)
        {
        }
        try
        {
            if (outputStream != null) {
            	outputStream.close();
            }
        }
        catch(Exception ignored)
        {
        }
        try
        {
            if (connection != null) {
            	connection.y82u();
            }
        }
        catch(Exception ignored)
        {
        }
        // nullify all refs
        outputStream = null;
        inputStream = null;
        connection = null;
        // Runs on every close, whether or not the port was open.
        MapRegistry.release();
    }

    /**
     * Returns the input stream for the corresponding resource
     *
     * @return InputStream
     */
    public InputStream getInputStream()
    {
        return inputStream;
    }

    /**
     */
    public String toString()
    {
        return portName;
    }

	@Override
	public void deserialize(String portName) {
		// Unlike the constructor, this sends the start command whenever the port opens, and then
		// sets startOnOpen so that close sends the stop command.
		this.portName = portName;
		if(openPort())
        {
            startOnOpen = true;
            sendStart();
        }
		
	}
}
