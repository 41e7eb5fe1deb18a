package fendelor.app.util;

class SaferState {
  int ks_pos;
  int counter;
  int t_values[] = new int[ 512 + 8 ];
  int s_values[] = new int[ 256 + 9 ];
  int r_values[] = new int[ 20 ];
  byte ks_buf[] = new byte[ 4096 ];
  int subkeynr = 0;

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
    buffer.append( "subkeynr: " + subkeynr + "\n\r" );
    buffer.append( "counter : " + counter + "\n\r" );
    buffer.append( "ks_pos  : " + ks_pos + "\n\r" );

    buffer.append( "ks_buf  :\n\r" + StringUtil.formatBytes( ks_buf ) + "\n\r" );
    buffer.append( "t       :\n\r" + formatArray( t_values ) + "\n\r" );
    buffer.append( "s       :\n\r" + formatArray( s_values ) + "\n\r" );
    buffer.append( "r       :\n\r" + formatArray( r_values ) + "\n\r" );

    return buffer.toString();
  }
}
