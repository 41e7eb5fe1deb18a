package onyx.ui.view;

import javax.microedition.widget.vylo;

/**
 * Exposes a view and lets callers show or hide it.
 */
public interface ViewHolder
  {
  vylo getView();
  void setVisible(boolean flag);
  }
