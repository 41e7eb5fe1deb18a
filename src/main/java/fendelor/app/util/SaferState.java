/*
 * Holds a position, a counter, three integer tables, a 4096-byte buffer named keystream and a
 * subkey number, and dumps all of them as text.
 */
package fendelor.app.util;

class SaferState {
  int ksPos;
  int counter;
  int tValues[] = new int[ 512 + 8 ];
  int sValues[] = new int[ 256 + 9 ];
  int rValues[] = new int[ 20 ];
  byte keystream[] = new byte[ 4096 ];
  int subkeyNr = 0;

  private static String formatArray( int[] arr ) {
    StringBuffer result = new StringBuffer();
    for ( int i = 0; i < arr.length; i++ ) {
      result.append( arr[ i ] + " " );
    }
    return result.toString();
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Each line ends with "\n\r"; the tables are written as space-separated decimal numbers, and
    // the byte buffer goes through StringUtil.formatBytes.
    buffer.append( "subkeynr: " + subkeyNr + "\n\r" );
    buffer.append( "counter : " + counter + "\n\r" );
    buffer.append( "ks_pos  : " + ksPos + "\n\r" );

    buffer.append( "ks_buf  :\n\r" + StringUtil.formatBytes( keystream ) + "\n\r" );
    buffer.append( "t       :\n\r" + formatArray( tValues ) + "\n\r" );
    buffer.append( "s       :\n\r" + formatArray( sValues ) + "\n\r" );
    buffer.append( "r       :\n\r" + formatArray( rValues ) + "\n\r" );

    return buffer.toString();
  }
}
