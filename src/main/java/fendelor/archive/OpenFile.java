package fendelor.archive;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
	A file opened by FileDB: a plain file, an entry of a ".pk" archive or
	the bytes of a downloaded file. Reading stops after length bytes, so an
	archive entry ends where the next one begins. Subclasses (decrypting
	streams) read through input and count position themselves.
*/
public class OpenFile extends InputStream
{
    /**
     * The FileDB that opened this file. For an archive entry the stream belongs to it.
     */
    public FileDB owner;
    /**
     * The file connection whose stream this file reads, closed with the file.
     */
    public javax.microedition.io.nqy2.rm resource;
    /**
     * True when the content was downloaded and is held in memory.
     */
    public boolean cached;

    protected DataInputStream input;
    protected byte[] body;
    protected int length;
    protected int position;

    /**
     * True when input is the owner's archive stream, which stays open when this file closes.
     */
    private boolean shared;
    /**
     * Set for an archive that is not registered for reuse: closing the file closes the archive.
     */
    private boolean noCache;
    private boolean closed;

    public OpenFile() {
    }

    /**
     * Reads the whole file of the given connection.
     */
    public void setStream( javax.microedition.io.nqy2.rm file ) {
        try {
            resource = file;
            input = file.ghm7();
            length = (int) file.kfmz();
        } catch( IOException e ) {
            throw sneakyThrow( e );
        }
        position = 0;
        body = null;
        shared = false;
        closed = false;
    }

    /**
     * Reads len bytes from the current position of the owner's stream. What is read or skipped
     * moves the owner's position along, so the owner's next seek starts from the right place.
     */
    public void setStream( InputStream stream, int len ) {
        final FileDB db = owner;
        input = new DataInputStream( new FilterInputStream( stream ) {
            @Override
            public int read() throws IOException {
                int rc = super.read();
                if( rc >= 0 && db != null ) {
                    db.position++;
                }
                return rc;
            }
            @Override
            public int read( byte[] b, int off, int n ) throws IOException {
                int rc = super.read( b, off, n );
                if( rc > 0 && db != null ) {
                    db.position += rc;
                }
                return rc;
            }
            @Override
            public long skip( long n ) throws IOException {
                long rc = super.skip( n );
                if( rc > 0 && db != null ) {
                    db.position += rc;
                }
                return rc;
            }
        } );
        length = len;
        position = 0;
        body = null;
        shared = true;
        closed = false;
    }

    public void setBytes( byte[] data ) {
        body = data;
        input = new DataInputStream( new ByteArrayInputStream( data ) );
        length = data.length;
        position = 0;
        shared = false;
        closed = false;
    }

    public void setNoCache( boolean noCache ) {
        this.noCache = noCache;
    }

    /**
     * True when there is nothing to read: the file or archive entry was not found.
     */
    public boolean isMissing() {
        return input == null && body == null;
    }

    /**
     * FileDB hands out no invalid file: one that was not found or is already closed.
     */
    public boolean isInvalid() {
        return isMissing() || closed;
    }

    /**
     * True once the file is closed or every byte has been read.
     */
    public boolean isFinished() {
        return closed || position >= length;
    }

    @Override
    public int read() throws IOException {
        if( input == null || position >= length ) {
            return -1;
        }
        int rc = input.read();
        if( rc != -1 ) {
            position++;
        }
        return rc;
    }

    @Override
    public int read( byte b[], int off, int len ) throws IOException {
        if( input == null || position >= length ) {
            return -1;
        }
        int avail = length - position;
        int rc = input.read( b, off, len > avail ? avail : len );
        if( rc > 0 ) {
            position += rc;
        }
        return rc;
    }

    @Override
    public int read( byte b[] ) {
        try {
            return read( b, 0, b.length );
        } catch( IOException e ) {
            throw sneakyThrow( e );
        }
    }

    @Override
    public int available() throws IOException {
        return length - position;
    }

    /**
     * The rest of the file as it is stored (the downloaded bytes when held in memory).
     * position is left for the caller: decrypting subclasses count it themselves.
     */
    public byte[] readAll() {
        if( body != null ) {
            return body;
        }
        if( input == null ) {
            return new byte[0];
        }
        byte[] b = new byte[length - position];
        try {
            input.readFully( b );
        } catch( IOException e ) {
            throw sneakyThrow( e );
        }
        return b;
    }

    public int readInt() throws IOException {
        return new DataInputStream( this ).readInt();
    }

    public String readUTF() {
        try {
            return new DataInputStream( this ).readUTF();
        } catch( IOException e ) {
            throw sneakyThrow( e );
        }
    }

    /**
     * Closes the own stream and connection; an archive stream stays with its FileDB unless the
     * archive was opened for this file only.
     */
    @Override
    public void close() {
        closed = true;
        try {
            if( input != null && !shared ) {
                input.close();
            }
        } catch( IOException e ) {
        }
        try {
            if( resource != null && !shared ) {
                resource.y82u();
            }
        } catch( Exception e ) {
        }
        if( noCache && owner != null ) {
            owner.close();
        }
        input = null;
        resource = null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
        throw (T) t;
    }
}
