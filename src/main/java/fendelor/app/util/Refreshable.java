package fendelor.app.util;

/**
  An object offering a public refresh() method.
*/
public interface Refreshable {
  public void refresh();
}
