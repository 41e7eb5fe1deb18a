/*
 * Handles a command on a form that holds a TypedItem choice. On continueCommand it reads the
 * choice: 1 asks LicenseManager for a license, and anything else restores the earlier screen and
 * resumes the parent task. Any other command only restores the earlier screen.
 */
package fendelor.tkaz.sync;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.TypedItem;

import fendelor.license.LicenseConstants;
import fendelor.license.LicenseManager;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.TaskExecutor;

final class TourListener implements qkk {
    final ExecutorBound parent;
    Screen savedState;
    TourListener(ExecutorBound p) {
        parent = p;
        // This is read at construction, so the listener has to be created before its form is made
        // current, or the form itself would be saved.
        savedState = AppController.getDisplay().getCurrent();
    }
    @Override
    public void commandAction(Command c, Screen currentScreen) {
        if(c == Dialogs.continueCommand) {
            int value = 0;
        
            // The cast expects the command to come from a Form. If the form has no TypedItem,
            // value stays 0 and the resume branch runs.
            Form l = (Form)currentScreen;
            // the last matching item decides
            for(int i = 0, count = l.size() ; i < count ; i++) {
                DisplayItem item = l.get(i);
                if(item instanceof TypedItem) {
                    value = ((TypedItem)item).b_();
                }
            }
            // For choice 1 the saved screen is not restored and the parent is not resumed.
            if(value == 1) {
                LicenseManager.getInstance().requestLicense(LicenseConstants.CONTROLLER_ID_2);
            } else {
                AppController.getDisplay().setCurrent(savedState);
                TaskExecutor.resume(parent);
            }
        } else {
            AppController.getDisplay().setCurrent(savedState);
        }
    }
    
}
