package fendelor.archive;

import java.io.DataInputStream;
import java.io.IOException;

import fendelor.app.util.StreamCipher;

/**
	Input stream that decrypts the data up to a limit.
	The cipher is taken from a CacheHelper, which is shared between
	instances unless one is given, and is only set up again when the
	key parameters change.
*/
public class CachingInputStream extends OpenFile
{
    /**
     * Used only when no CacheHelper is passed. It is created once from the first caller's
     * parameters and shared by all later instances.
     */
    private static CacheHelper sharedCache /*shared*/ = null;

    private byte[] oneByte = new byte[1]; // used in read()
    private int limit = 512;
    private StreamCipher sink = null;

    public CachingInputStream( DataInputStream input, int backend, byte[] license, int offset, int partition, CacheHelper theCache ) {
        this.input = input;
        if( theCache == null ) {
            if( sharedCache == null ) {
                sharedCache = new CacheHelper( backend, license, offset, partition );
            }
            theCache = sharedCache;
        }
        try {
            // process sets up the cipher again only when the key parameters differ from the last
            // call. Exceptions are dropped so construction still completes.
            theCache.process( backend, license, offset, partition );
        } catch( Exception e ) {}
        
        sink = theCache.sink;
        sink.advance();
    }

    /**
     * True when both refer to the same array or both are null. Otherwise the arrays must have the
     * same length and contents.
     */
    static boolean arraysEqual( final byte[] a, final byte[] b ) {
        boolean result;

        if(( a == b ))  // compare by reference
        {
            result = true;
        } else {
            if(( a == null ) && ( b == null )) {
                result = true;
            } else {
                if(( a == null ) || ( b == null ) || ( a.length != b.length )) {
                    result = false;
                } else {
                    result = true;
                    for( int idx = 0; idx < a.length; idx++ ) {
                        if( a[idx] != b[idx] ) {
                            result = false;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }
    
    public CachingInputStream( int backend, byte[] license, int offset, int partition, CacheHelper theCache ) {
        // Leaves input null.
        this((DataInputStream)null, backend, license, offset, partition, theCache );
    }

    /** Read a single byte from the current stream.
        Return -1 if endof stream reached.
        Decrypts the byte while the limit is not reached in file.
        @see     java.io.InputStream#read()
        @see     java.io.InputStream#read(byte[], int, int)
    */
    @Override
    public int read() {
        int rc = -1;
        // Reading stops at length even if the underlying stream has more.
        if( position < length )  // do not skip more bytes than there are
        {
            try {
                rc = input.read();
            } catch( IOException e ) {
                throw sneakyThrow0( e );
            }
            if( rc != -1 ) {
                // With limit 512, bytes at positions 0..511 are decrypted and later ones are
                // returned as read. A limit of 0 or less decrypts every byte here.
                if(( limit > 0 ) && ( position >= limit )) {
                    // reached limit of uncrypted part
                } else {
                    oneByte[0] = (byte)rc;
                    sink.decrypt( oneByte, 0, 1 );
                    // Masking back to 0..255 keeps a decrypted 0xFF from being returned as -1.
                    rc = 0xff & (int)oneByte[0];
                }
                position ++;
            }
        }
        return rc;
    }

    /** Read lenght bytes into b, starting at off.
        @param  b      buffer to read into.
        @param  off    offset in buffer, where to start writing.
        @param  len    length of data tready into b
        @return number of bytes actually read, -1 if end of stream reached.
        Decrypts the bytes that lie before the limit in file.
    */
    @Override
    public int read( byte b[], int off, int len ) {
        int rc;
        if( position >= length ) {
            // do not skip more bytes than there are
            rc = -1;
        } else {
            int avail = length - position;
            // Clamped to what remains before length.
            len = (len > avail) ? avail : len;
            try {
                rc = input.read( b, off, len );
            } catch( IOException e ) {
                throw sneakyThrow0( e );
            }
            if( rc > 0 )  // count >0 means this classes user tried to read at least 1 byte
            {
                if( limit < 0 ) {
                    avail = rc;
                } else {
                    // Example: limit 512, position 500 and rc 100 decrypt the first 12 bytes and
                    // pass the other 88 through.
                    avail = limit - position;
                    avail = (avail < rc) ? avail : rc;
                }
                if( avail > 0 ) {
                    sink.decrypt( b, off, avail );
                }
                // position advances by every byte read, decrypted or not.
                position += rc;
            }
        }
        return rc;
    }

    /** 
        Decrypts the bytes that lie before the limit in file.
        @return content as byte array 
    */
    @Override
    public byte[] readAll() {
        // The cached body is used when present. Decryption starts at index 0 but is bounded by the
        // current position.
        byte b[] = (body != null) ? body : super.readAll();
        int avail;
        if( limit < 0 ) {
            avail = b.length;
        } else {
            avail = limit - position;
            avail = (avail < b.length) ? avail : b.length;
        }
        if( avail > 0 ) {
            sink.decrypt( b, 0, avail );
        }
        position += b.length;
        return b;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow0( Throwable t ) throws T {
        throw (T)t;
    }
}
