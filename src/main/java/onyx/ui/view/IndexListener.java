package onyx.ui.view;

/**
 * Takes a colour: the foreground, and the background through onIndexChanged.
 */
public interface IndexListener
  {
  void setForeground(int color);
  void onIndexChanged(int index);
  }
