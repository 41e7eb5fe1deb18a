package fendelor.ui;

import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

class RenameAction extends ExecutorBound {

    RenameAction(ResponseHandler responsehandler, TitledItem titleditem) {
        super();
        handler = responsehandler;
        item = titleditem;
    }

    public void execute() {
        String text = item.getTitle();
        if (text != null) {
            // The filter runs before the extension check, so any appended extension follows the
            // filtered name.
            if (handler.owner.nameFilter != null) {
                text = handler.owner.nameFilter.filter(text, handler.entry.kind);
            }
            // Only the typed name is lowercased for the check: "a.TXT" with ".txt" stays as it is,
            // while "a" becomes "a.txt".
            if (!text.toLowerCase().endsWith(handler.extension)) {
                text = text + handler.extension;
            }
            FileTask.renameTo(handler.entry.path, text);
        }
    }

    public void onFinished() {
        // With no error recorded, passes true to Choice.access$500 for the owner's view. Otherwise
        // the error is logged.
        if (error == null) {
            Choice.access$500(handler.owner.view, true);
        } else {
            Logger.logException2(Messages.renameError, error);
        }
    }

    final ResponseHandler handler;
    final TitledItem item;
}
