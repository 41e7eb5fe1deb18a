/*
 * Background task that creates a folder inside the owner's current directory, named by the item's
 * title. When it finishes it either reloads the owner's list or logs the recorded error. A null
 * title creates nothing, and no error is recorded for it.
 */
package fendelor.ui;

import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class CreateFolderAction extends ExecutorBound {
    final SelectHandler handler;
    final TitledItem item;

    CreateFolderAction(SelectHandler select, TitledItem titleditem) {
        super();
        handler = select;
        item = titleditem;
    }

    public void execute() {
        final String text = item.getTitle();
        if (text != null) {
            // The trailing slash marks the path as a folder: a title docs with current directory
            // /sd/ gives /sd/docs/.
            FileTask.createFile(handler.owner.currentDir + text + '/');
        }

    }

    public void onFinished() {
        // With no error recorded, reloads the owner's list. Otherwise
        // the error is logged.
        if (error == null) {
            handler.owner.self.setVisible(true);
        } else {
            Logger.logException2(Messages.createFolderError, error);
        }
    }
}
