package fendelor.ui;

import fendelor.lang.Messages;
import fendelor.app.util.Logger;

class ItemCallback extends fendelor.app.util.ExecutorBound {

    final ActionListener holder;

    ItemCallback(ActionListener holder) {
        this.holder = holder;
    }

    /**
     * Clears the value: the viewer, when present, checks it as changed, and the empty string is
     * stored.
     */
    @Override
    public void execute() {
        if (holder.viewer != null)
            holder.viewer.checkDirty(holder.name, "");
        holder.manager.setString(holder.name, "");
    }

    /**
     * On success, refreshes the viewer or returns to returnScreen. On failure, only logs the
     * error.
     */
    @Override
    public void onFinished() {
        if (error == null) {
            if (holder.viewer != null)
                holder.viewer.reloadPage();
            else
                AppController.getDisplay().show(holder.screen);
        } else {
            Logger.logException2(Messages.operationFailed, error);
        }
    }
}
