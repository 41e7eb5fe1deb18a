package app.map;

import fendelor.ui.MenuList;

class LoadCompleteCallback extends MenuList
{
  final MapScreen app;


  LoadCompleteCallback(MapScreen a)
  {
    app = a;
  }


  @Override
  public boolean dispatchCommand(boolean longPress, Object tag, int index)
  {
    // Only the activating key acts; moving the selection to an entry does nothing yet.
    if (!longPress)
      return false;
    // Clears the info text before acting on the selection.
    app.infoPanel.showMessage((String) null, -1);

    // The index is passed on only while a map is loaded; the menu is hidden either way.
    if (app.currentMap != null)
      app.homeListener.accept(new Integer(index));

    // the answer ends the question: the bar gets its buttons back
    app.showDialog(false, null, null);
    app.menuScreen.setVisible(false);
    // Returning true marks the command as handled.
    return true;
  }
}
