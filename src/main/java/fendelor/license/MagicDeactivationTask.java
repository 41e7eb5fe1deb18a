/*
 * A named Task that checks the boolean property whose key is the given magic string. If it is set,
 * it writes "false" to that key, calls activate on the LicenseManager singleton and shows the
 * deactivation message; otherwise it does nothing.
 */
package fendelor.license;

import fendelor.lang.Messages;
import fendelor.ui.Dialogs;
import fendelor.util.Task;
import fendelor.app.util.PropertyManager;

// -----------------------------------------------------------------------------

class MagicDeactivationTask
  extends
    Task
{
  // ---------------------------------------------------------------------------

  final ServerMessageHandler owner ;
  final String magic ;

  // ---------------------------------------------------------------------------

  MagicDeactivationTask(ServerMessageHandler smh, String taskName, String magic)
  {
    super(taskName) ;
    this.owner = smh ;
    this.magic = magic ;
  }

  // ---------------------------------------------------------------------------

  @Override
  public void execute()
  {
    // Storing "false" right after the check means any later run finds the flag cleared and does
    // not activate or show the message again.
    if (PropertyManager.getInstance().getBoolean(magic))
    {
      PropertyManager.getInstance().setString(magic, "false") ;
      LicenseManager.getInstance().activate() ;
      Dialogs.showMessage(
          Messages.DEACTIVATED_TITLE, Messages.DEACTIVATED_TEXT) ;
    }
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
