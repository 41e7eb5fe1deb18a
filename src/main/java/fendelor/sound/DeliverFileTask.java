/*
 * Runnable that passes a finished recording's path to the record view's edit view as the new sound
 * file; FileRecordView posts it through AppController.postToDisplay.
 */
package fendelor.sound;

class DeliverFileTask implements Runnable {
    final FileRecordView recordItem;
    final String path;

    DeliverFileTask(FileRecordView recordItem, String path) {
        this.recordItem = recordItem;
        this.path = path;
    }

    @Override
    public void run() {
        this.recordItem.editView.setSoundFile(this.path);
    }
}
