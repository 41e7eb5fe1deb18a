package fendelor.tkaz.sync;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.TaskExecutor;

class BackListener implements CommandListener {
    final TourStarter screen;
    final ExecutorBound returnTo;
    
    BackListener(TourStarter s, ExecutorBound r) {
        this.screen = s; 
        this.returnTo = r;
    }
    
    @Override
    public void commandAction(Command c, Displayable currentScreen) {
        // The form is hidden for every command; only the next command retries the task.
        screen.display.hide();
        if(c == Dialogs.nextCommand) {
            // retry!
            TaskExecutor.resume(returnTo);
        }
    }
}
