/*
 * Sink that receives report text through write.
 */
package fendelor.app.util;

public interface ReportWriter {

  public void write( String text );

}
