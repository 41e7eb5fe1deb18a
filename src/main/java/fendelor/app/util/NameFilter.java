/*
 * Abstract file-name filter whose subclasses decide in accepts which names pass; it also keeps a
 * name set by subclasses.
 */
package fendelor.app.util;

public abstract class NameFilter {

  private String name;

  protected void setName( String name ) {
    this.name = name;
  }

  public abstract boolean accepts( String fileName );

}
