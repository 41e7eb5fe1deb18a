/*
 * Xor stream cipher over a 20-byte table. init builds the table from a key and a counter and sets
 * the start position, and apply xors data with the table while advancing a position that carries
 * over between calls. Because xor undoes itself, decrypt is the same operation.
 */
package fendelor.app.util;

/**
 * Simple symmetric xor-stream cipher.
 */
public class XorCipher {
  private byte keyTable[] = new byte[ 20 ];
  private int keyPos = 0;
  private int counter = 0;
  public byte[] expected = null;

  public void advance() {
    // Resets the position from the counter: counter 15 gives (15 + 10) % 20 = 5.
    keyPos = ( counter + 10 ) % keyTable.length;
  }

  public boolean matches( byte[] challenge ) {
    if ( ( expected != null ) && ( challenge != null ) ) {
      return expected.equals( challenge );
    } else {
      return false;
    }
  }

  /**
   * @param key byte[]
   * @param counter int
   */
  public void init( byte[] key, int counter ) {
    // The key must be at most 20 bytes, or the table write goes out of bounds; a shorter key
    // leaves the later entries unchanged.
    for ( int i = 0; i < key.length; i++ ) {
      // Addition binds tighter than ^, so entry i is (i + counter) xor key[i]; with i = 1, counter
      // = 2 and key byte 5, the entry is 3 ^ 5 = 6.
      keyTable[ i ] = ( byte ) ( i + counter ^ key[ i ] );
    }

    this.counter = counter;
    advance();
  }

  /**
   * @param data byte[]
   * @param offset int
   * @param length int
   */
  public void apply( byte[] data, int offset, int length ) {
    int end = offset + length;
    // A range past the end of data is cut off at data.length.
    if ( end > data.length ) {
      end = data.length;
    }
    while ( offset < end ) {
      data[ offset ] ^= keyTable[ keyPos ];
      offset++;
      keyPos = ( keyPos + 1 ) % keyTable.length;
    }
  }

  public void decrypt( byte[] data, int offset, int length ) {
    // To decrypt, the position must match the one used to encrypt, for example by calling init
    // again with the same key and counter.
    apply( data, offset, length );
  }

}
