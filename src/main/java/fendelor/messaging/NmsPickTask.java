package fendelor.messaging;

import fendelor.app.util.ExecutorBound;

/**
 * "Pick" of the edit screen: opens the contact search whose chosen entries fill the number field.
 */
class NmsPickTask extends ExecutorBound
{
  final NmsEditScreen owner;
  NmsAddressSearch dialog;

  NmsPickTask(NmsEditScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public void execute()
  {
    dialog = NmsAddressSearch.open(new NmsSearchResultHandler(new NmsSearchListener(owner)));
  }

  @Override
  public void onFinished()
  {
    if (dialog != null)
    {
      dialog.start();
    }
  }
}
