/*
 * An InputStream that forwards reads, skip, mark, reset, available and close to the stream given
 * to setInput.
 */
package fendelor.archive;

import java.io.IOException;
import java.io.InputStream;

/** 
	InputStream Wrapper.
*/
public class InputStreamWrapper extends InputStream
{
    /**
     * Null until setInput is called, so any call before then throws NullPointerException.
     */
    protected InputStream source = null;

    /**
     * Rejects null, but may replace an existing stream with another at any time.
     */
    public void setInput( InputStream input ) {
        if( input == null ) {
            throw new RuntimeException( "#Inputstream must not be null!" );
        }
        source = input;
    }

    @Override
    public int read() throws IOException {
        return source.read();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    /**
     * Synchronizes on the wrapper, not on the wrapped stream; mark does the same.
     */
    @Override
    public synchronized void reset() throws IOException {
        source.reset();
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public int read( byte b[] ) throws IOException {
        return source.read( b );
    }

    @Override
    public int read( byte b[], int off, int len )
      throws IOException {
        return source.read( b, off, len );
    }

    @Override
    public synchronized void mark( int readAheadLimit ) {
        source.mark( readAheadLimit );
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    @Override
    public long skip( long n ) throws IOException {
        return source.skip( n );
    }
}
