/*
 * Supplies floats by consuming or peeking, and accepts added values or objects.
 */
package onyx.ui.view;

public interface ValueSource
  { 
  float nextFloat();
 
  float peekFloat();

  void setRequired(boolean flag);

  boolean addValue(Object value);

  boolean addObject(Object obj);
  }
