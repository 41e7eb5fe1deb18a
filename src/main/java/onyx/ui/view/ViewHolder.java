/*
 * Gives access to an Image view and its visibility.
 */
package onyx.ui.view;

import javax.microedition.widget.Image;

public interface ViewHolder
  {
  Image getView();
  void setVisible(boolean flag);
  }
