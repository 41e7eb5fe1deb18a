/*
 * Background task that renames the descriptor's file to the item's title. The title is first
 * mapped through the action's mapper when one exists, and the handler's caption is appended unless
 * the title already ends with it. When it finishes it either reloads the owner's list or logs the
 * error.
 */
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
            if (handler.action.mapper != null) {
                text = handler.action.mapper.translateWithDefault(text, handler.descriptor.value);
            }
            // Only the title is lowercased for this check, so a lowercase caption .gpx matches
            // Track.GPX and leaves it unchanged, while an uppercase caption never matches.
            if (!text.toLowerCase().endsWith(handler.caption)) {
                text = text + handler.caption;
            }
            FileTask.renameTo(handler.descriptor.label, text);
        }
    }

    public void onFinished() {
        // With no error recorded, reloads the owner's list. Otherwise
        // the error is logged.
        if (error == null) {
            handler.action.self.setVisible(true);
        } else {
            Logger.logException2(Messages.renameError, error);
        }
    }

    final ResponseHandler handler;
    final TitledItem item;
}
