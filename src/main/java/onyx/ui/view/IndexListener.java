package onyx.ui.view;

/**
 * Callback for an index being set or changed.
 */
public interface IndexListener
  {
  void onIndexSet(int index);
  void onIndexChanged(int index);
  }
