package fendelor.messaging;

import app.map.MapScreen;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * The send job of the edit screen: builds the NMS from the form and the screen's position, sends
 * it and stores it in the list; a template stays a template (saved recipient).
 */
class RestoreRequest extends ExecutorBound
{
  final NmsEditScreen owner;
  final String description;

  RestoreRequest(NmsEditScreen owner, String description)
  {
    this.owner = owner;
    this.description = description;
  }

  @Override
  public void execute() throws Exception
  {
    String address = owner.typeChoice.ilgi(1) ? owner.altNumberField.ot3q() : owner.phoneField.ot3q();
    Nms nms = new Nms(owner.nmsFlags, null, address == null ? "" : address.trim(), description, owner.location);
    if (owner.pageEnableChoice.ilgi(0))
    {
      nms.pageValues = owner.getPageValues();
    }
    if (!nms.isTemplate())
    {
      nms.send();
    }
    Nms.open(0);
    nms.process();
  }

  @Override
  public void onFinished()
  {
    owner.searching = false;
    if (error != null)
    {
      Logger.logException2(Messages.error, error);
      Dialogs.showMessage(Messages.error, error.getMessage());
      owner.update();
    }
    else if (owner.callback != null)
    {
      owner.callback.execute();
    }
    // a stored template is listed in the map's NMS menu at once
    if (error == null)
      ((MapScreen) MapRegistry.getCurrentMap().getMainView()).rebuildNmsMenu();
  }
}
