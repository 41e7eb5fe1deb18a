/*
 * Listener for the download confirmation alert: it reports the user's choice to its
 * MapDownloadTask and then returns the display to the screen that was current before the alert.
 */
package fendelor.app.util;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.qkk;

import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

class DownloadCallback implements qkk {

  final MapDownloadTask task;
  final Screen session;

  DownloadCallback(MapDownloadTask task, Screen session) {
    this.task = task;
    this.session = session;
  }

  @Override
  public void ges8(Command command, Screen currentAlert) {
    // Only the next command counts as consent; any other command calls onFailure.
    if ( command == Dialogs.nextCommand ) {
      task.onSuccess();
    } else {
      task.onFailure();
    }
    AppController.getDisplay().setCurrent(session);
  }

}
