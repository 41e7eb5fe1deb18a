package fendelor.tkaz.sync;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.widget.fzca;

import fendelor.license.LicenseConstants;
import fendelor.license.LicenseManager;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.TaskExecutor;

final class TourListener implements CommandListener {
    final ExecutorBound parent;
    Displayable savedState;
    TourListener(ExecutorBound p) {
        parent = p;
        // The screen shown when this listener is created is restored on every path except a value
        // of 1.
        savedState = AppController.getDisplay().getCurrent();
    }
    @Override
    public void commandAction(Command c, Displayable currentScreen) {
        if(c == Dialogs.continueCommand) {
            int value = 0;
        
            Form l = (Form)currentScreen;
            // the last matching item decides
            for(int i = 0, count = l.size() ; i < count ; i++) {
                Item item = l.get(i);
                if(item instanceof fzca) {
                    value = ((fzca)item).b_();
                }
            }
            // A value of 1 starts the licence flow and leaves the screen and task unchanged.
            if(value == 1) {
                LicenseManager.getInstance().startFor(LicenseConstants.CONTROLLER_ID_2);
            } else {
                AppController.getDisplay().setCurrent(savedState);
                TaskExecutor.resume(parent);
            }
        } else {
            // Any command other than continue restores the screen without resuming the task.
            AppController.getDisplay().setCurrent(savedState);
        }
    }
    
}
