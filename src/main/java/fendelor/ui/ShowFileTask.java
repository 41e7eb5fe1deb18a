/*
 * Calls pageItem.loadDirSync(index) as a task and then shows pageItem.dialog. The index is
 * selected only when it is above 0 and below the dialog's count, so index 5 in a three-entry
 * dialog keeps the selection as it was. Errors are logged instead of showing the dialog.
 */
package fendelor.ui;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;

class ShowFileTask extends ExecutorBound {
    final Choice pageItem;
    final int index;

    ShowFileTask(Choice pageItem, int index) {
        this.pageItem = pageItem;
        this.index = index;
    }

    @Override
    public void execute() throws MessageException {
        pageItem.loadDirSync(index);
    }

    @Override
    public void onFinished() {
        if (error == null) {
            AppController.getDisplay().setDisplay(pageItem.dialog);
            if (index > 0) {
                if (pageItem.dialog.getCount() > index) {
                    pageItem.dialog.setSelection(index, true);
                }
            }
        } else {
            Logger.logException2("File Error", error);
        }
    }

}
