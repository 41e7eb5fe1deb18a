package fendelor.download;

import javax.microedition.lcdui.Ticker;

import fendelor.lang.Messages;

class DownloadStatusUpdater implements Runnable {

    final DownloadTask task;

    DownloadStatusUpdater(DownloadTask task) {
        this.task = task;
    }

    /**
     * Clears the old ticker, then shows one naming this task's item.
     */
    public void run() {
        task.list.setTicker((Ticker) null);
        task.list.setTicker(
                new Ticker(Messages.downloadTitle + ": " + task.name));
    }
}
