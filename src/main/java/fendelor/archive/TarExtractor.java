package fendelor.archive;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads tar archives by extracting each file entry.
 */
public abstract class TarExtractor
{
    private long size;
    private String name;
    private DataInputStream input;
    private byte[] header = new byte[512];

    /**
     * Must consume exactly filesize bytes. Padding is skipped afterwards on the assumption that
     * the stream sits at the entry's end.
     */
    protected abstract void onEntry( DataInputStream input, String filename, long filesize );

    public void extract( InputStream source ) throws Exception {
        // A DataInputStream is used as given, not wrapped again.
        if( source instanceof DataInputStream ) {
            input = (DataInputStream) source;
        } else {
            input = new DataInputStream( source );
        }
        String lastfile = null;
        for(;;) {
            try {
                readHeader();
            } catch( IOException e ) {
                if( lastfile != null )
                    throw new TarFinishedException( lastfile );
                throw e; // very first tar file was invalid, we did not read anything.
            }
            // The zero-filled end block has an empty name and ends the loop; other entries of
            // size zero are passed over.
            if( name.length() == 0 ) break; // end of file
            if( size == 0 ) continue;
            extractEntry();
            lastfile = name;
        }
    }

    /*
        Passes the current entry to onEntry(), then skips the fill bytes
        up to the next 512-byte border.
    */
    private void extractEntry() throws IOException {
        onEntry( input, name, size );
        // Example: size 1000 gives 1000 % 512 = 488, so 24 bytes are skipped. Size 1024 gives a
        // fill of 512, so nothing is skipped.
        int fill = 512 - (int) (size % 512L);
        if( fill < 512 ) { // bytes to next 512 boundary
            input.skip( fill );
        }
    }

    private void readHeader() throws Exception {
        // A header is always 512 bytes. readFully throws EOFException on fewer.
        input.readFully( header, 0, header.length );
        name = parseName( header );
        size = parseSize( header );
    }

    /*
        Extracts the zero-terminated file name from the header.
    */
    private static String parseName( final byte[] buf ) throws Exception {
        final int nullByte = 0;
        final int filenameOffset = 0;
        final int filenameLength = 100; // 100 chars
        // The name is at most 100 bytes and must contain a zero byte. Otherwise the header is
        // dumped and an exception thrown.
        int nullPos = indexOfZero( buf, filenameOffset, filenameLength, nullByte );
        if( nullPos < 0 ) {
            for( int i = 0; i < buf.length; i++ ) {
                System.out.print( " " + (char) buf[i] );
                if( (i % 30) == 0 ) System.out.println( "" );
            }
            throw new Exception( "tarHeaderExtractFilename failed! 0x0 termination byte not found!" );
        }
        return new String( buf, 0, nullPos );
    }

    private static long parseSize( final byte[] buf ) throws Exception {
        final int nullByte = 0;
        final int fileSizeOffset = 124;
        final int fileSizeLength = 12;
        // The size field is octal ASCII, zero-terminated, at offset 124 within 12 bytes.
        int nullPos = indexOfZero( buf, fileSizeOffset, fileSizeLength, nullByte );
        if( nullPos < 0 ) {
            throw new Exception( "tarHeaderExtractFileSize failed! 0x0 termination byte not found!" );
        }
        // indexOfZero returns an absolute index in buf, so the offset is subtracted to get the
        // length.
        nullPos -= fileSizeOffset;
        String octalSize = new String( buf, fileSizeOffset, nullPos );

        // parse octal number
        long value = 0;
        long base = 1;
        // Example: "0000001750" gives 1*512 + 7*64 + 5*8 + 0 = 1000.
        for( int i = octalSize.length() - 1; i >= 0; i-- ) {
            value += (octalSize.charAt( i ) - '0') * base;
            base *= 8;
        }
        return value;
    }

    private static int indexOfZero( final byte[] buf, int off, int len, int search ) {
        for( int i = off; i < off + len; i++ ) {
            if( buf[i] == search ) {
                return i;
            }
        }
        return -1;
    }
}
