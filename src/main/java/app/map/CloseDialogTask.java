/*
 * Runnable that ends a background job's progress UI: it passes a null progress toast to the
 * callback form, hides the dialog unless it was cancelled, then shows the error message if an
 * error was given.
 */
package app.map;

import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.Form;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

class CloseDialogTask implements Runnable
{
  final ProgressScreen dialog;
  final Form callback;
  final Exception error;

  CloseDialogTask(ProgressScreen dialog, Form callback, Exception error)
  {
    this.dialog = dialog;
    this.callback = callback;
    this.error = error;
  }

  public void run()
  {
     callback.ges8((ProgressToast) null);
     if(!dialog.cancelled) dialog.hide();
     if(error != null) Dialogs.showInfo(Messages.error, error.getMessage());
  }
  


}
