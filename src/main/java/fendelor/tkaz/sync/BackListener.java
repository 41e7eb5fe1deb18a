/*
 * Handles a command on the connection-error alert. It closes the starter's search form, and then
 * only for Dialogs.nextCommand it resumes the given task through TaskExecutor, so any other
 * command ends the request with the form closed.
 */
package fendelor.tkaz.sync;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;

import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.TaskExecutor;

class BackListener implements qkk {
    final TourStarter screen;
    final ExecutorBound returnTo;
    
    BackListener(TourStarter s, ExecutorBound r) {
        this.screen = s; 
        this.returnTo = r;
    }
    
    @Override
    public void commandAction(Command c, Screen currentScreen) {
        screen.display.hide();
        if(c == Dialogs.nextCommand) {
            // retry!
            TaskExecutor.resume(returnTo);
        }
    }
}
