package fendelor.download;

import javax.microedition.widget.ProgressToast;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * Downloads one item on the executor, first posting a DownloadStatusUpdater so the ticker names
 * the item. A failed download is logged and still counts as finished. onFinished increments the
 * counter shared by all tasks from one download command. The task that brings the counter to the
 * total clears the ticker, restores the earlier screen and shows a completion notice.
 */
class DownloadTask extends ExecutorBound {

    final DownloadList list;
    final String name;
    final DownloadItem item;
    final int[] counter;

    DownloadTask(DownloadList list, String name, DownloadItem item, int[] counter) {
        this.list = list;
        this.name = name;
        this.item = item;
        this.counter = counter;
    }

    public void execute() {
        AppController.postToDisplay(new DownloadStatusUpdater(this));
        try {
            // No listener is passed, so the item reports no progress.
            item.download(null);
        } catch (Exception e) {
            Logger.logException("DownloadDialog", e);
        }
    }

    public void onFinished() {
        counter[0]++;
        if (counter[0] == counter[1]) {
            list.setTicker((ProgressToast) null);
            AppController.getDisplay().setCurrent(list.previousDisplay);
            Dialogs.showNotice(Messages.messageTitle, Messages.downloadDone);
        }
    }
}
