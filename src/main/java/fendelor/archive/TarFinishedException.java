/*
 * Checked exception whose reason string is also kept in a field.
 */
package fendelor.archive;

public class TarFinishedException extends Exception {
 public String reason=null;
 public TarFinishedException(String reason){
  super("Reading Tar finished \""+reason+"\"!");
  this.reason = reason;
 }
}
