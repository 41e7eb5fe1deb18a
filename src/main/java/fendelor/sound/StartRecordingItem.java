/*
 * Form entry that, when selected, has its SoundEditView stop playback and show the recording form.
 */
package fendelor.sound;

import onyx.ui.view.ActionLabel;

class StartRecordingItem extends ActionLabel {
    final SoundEditView editView;

    StartRecordingItem(SoundEditView editView, String label) {
        super(label);
        this.editView = editView;
    }

    @Override
    protected void onSelectAction() {
        this.editView.startRecording();
    }
}
