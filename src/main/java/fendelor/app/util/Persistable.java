/*
 * Contract for objects stored as text by ObjectSerializer: toString gives the text, and
 * deserialize restores state from it.
 */
package fendelor.app.util;

import java.io.IOException;

public interface Persistable {

  public abstract String toString();

  public void deserialize(String string) throws IOException;

}
