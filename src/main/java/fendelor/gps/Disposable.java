package fendelor.gps;

import java.io.IOException;

/**
 * A named source that opens a GPS reader.
 */
public interface Disposable
{
    /**
     * Returns the name of the resource being provided.
     *
     * @return String name of the connection
     */
    String getName();

    /**
     * Opens the connection, returning a 'live' object that encapsulates
     * whatever resource has been allocated.
     *
     * @return GpsReader containing the opened resource
     * @throws IOException
     */
    GpsReader open() throws IOException;

}//interface Disposable
