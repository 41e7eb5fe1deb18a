/*
 * Downloads a file task's source but keeps only its last length bytes. transferData skips the
 * leading part and reads the tail into target; for example, size 1000 and length 100 give
 * target.size 900, a 900-byte skip and a 100-byte read.
 */
package fendelor.archive;

import java.io.InputStream;
import java.io.OutputStream;

final class RangeReader extends FileTask {
	final int length;
	final EntryData target;

	RangeReader( String url, int zoom, int length, EntryData target ) {
		super( url, zoom );
		this.length = length;
		this.target = target;
	}

	@Override
	protected void transferData( InputStream in, OutputStream out, Object ctx ) {
		try {
			long byteLength = getSize();
			// If the source is no longer than length, target is left unchanged.
			if( byteLength > length ) {
				target.size = byteLength - length;
				in.skip( target.size );
				this.target.data = new byte[ length ];
				// A short single read resets data and size to null and 0.
				if( in.read( target.data ) != target.data.length ) {
					target.data = null;
					target.size = 0;
				}
			}
		} catch( Exception e ) {
			throw sneakyThrow( e );
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}
}
