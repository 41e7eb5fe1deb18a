/*
 * Receives two boolean switches: enabled state and visibility.
 */
package onyx.ui.view;

public interface BooleanSink
  {
  void setEnabled(boolean flag);
  void setVisible(boolean flag);
  }
