/*
 * Exposes a value both as an int and as a truth flag.
 */
package onyx.ui.view;

public interface NumberValue
  {
  int asInt();
  boolean isTrue();
  }
