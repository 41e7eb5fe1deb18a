/*
 * Checked exception whose message is either given directly or produced by formatting a template
 * with one string argument.
 */
package fendelor.app.util;

public class MessageException extends Exception {

  public MessageException( String format, String message ) {
    super( StringUtil.format( format, new String[] { message } ) );
  }

  public MessageException( String message ) {
    super( message );
  }
}
