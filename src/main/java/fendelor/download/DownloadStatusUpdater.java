package fendelor.download;

import javax.microedition.widget.ProgressToast;

import fendelor.lang.Messages;

/**
 * Posted to the display thread by a DownloadTask, it swaps the list's ticker for one naming the
 * item now downloading.
 */
class DownloadStatusUpdater implements Runnable {

    final DownloadTask task;

    DownloadStatusUpdater(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        task.list.setTicker((ProgressToast) null);
        task.list.setTicker(
                new ProgressToast(Messages.downloadLabel + ": " + task.name));
    }
}
