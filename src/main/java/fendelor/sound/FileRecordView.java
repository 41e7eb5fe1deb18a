/*
 * Recording form used by SoundEditView. When a recording ends, it posts a DeliverFileTask with the
 * file path, so setSoundFile runs on the display queue.
 */
package fendelor.sound;

import javax.microedition.widget.Screen;

import fendelor.ui.AppController;

class FileRecordView extends RecordView {
    final SoundEditView editView;

    FileRecordView(SoundEditView editView, Screen screen, String fileName) {
        super(screen, fileName);
        this.editView = editView;
    }

    @Override
    protected void onRecorded(String path) {
        AppController.postToDisplay(new DeliverFileTask(this, path));
    }
}
