/*
 * Callback that reloads the shared list screen when its owner has no selection and reopens it
 * otherwise.
 */
package fendelor.messaging;

import fendelor.ui.ValueHolder;

class NmsCloseAction extends ValueHolder
{
  final NmsListScreen owner;

  NmsCloseAction(NmsListScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public void execute()
  {
    if (owner.selection == null)
    {
      NmsListScreen.destinationItem.reload();
    }
    else
    {
      NmsListScreen.destinationItem.reopen();
    }
  }
}
