/*
 * Background check started by NmsListLoader: execute() records whether Nms.findNew() returned
 * anything, and onFinished() refreshes the list screen with it only while that screen is current,
 * or logs the error under the load message.
 */
package fendelor.messaging;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class NmsDataCheck extends ExecutorBound
{
  final NmsListLoader owner;
  
  boolean hasNmsData = false;

  NmsDataCheck(NmsListLoader owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void execute() {
    hasNmsData = Nms.findNew() != null;
  }

  @Override
  public void onFinished()
  {
    if (error == null) 
    {
      if (hasNmsData && (AppController.getDisplay().getCurrent() == NmsListScreen.destinationItem)) {
        NmsListScreen.destinationItem.refresh(36863, true);
      }
    }
    else
    {
      Logger.logException2(Messages.loadError, error);
    } 
  }
}
