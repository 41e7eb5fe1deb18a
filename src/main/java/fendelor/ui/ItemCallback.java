package fendelor.ui;

import fendelor.lang.Messages;
import fendelor.app.util.Logger;

class ItemCallback extends fendelor.app.util.ExecutorBound {

    final ActionListener holder;

    ItemCallback(ActionListener holder) {
        this.holder = holder;
    }

    /**
     * Clears the value by writing an empty string to the viewer, when present, and always to the
     * target.
     */
    @Override
    public void execute() {
        if (holder.viewer != null)
            PropertyViewer.access$000(holder.viewer, holder.key, "");
        holder.target.setValue(holder.key, "");
    }

    /**
     * On success, refreshes the viewer or returns to returnScreen. On failure, only logs the
     * error.
     */
    @Override
    public void onFinished() {
        if (error == null) {
            if (holder.viewer != null)
                holder.viewer.refresh();
            else
                AppController.getDisplay().show(holder.returnScreen);
        } else {
            Logger.logException2(Messages.operationFailed, error);
        }
    }
}
