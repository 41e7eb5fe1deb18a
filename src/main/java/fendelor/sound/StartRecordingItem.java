package fendelor.sound;

import onyx.ui.view.ButtonItem;

/**
 * Button that switches from the edit view to its record view.
 */
class StartRecordingItem extends ButtonItem {
    final SoundEditView editView;

    StartRecordingItem(SoundEditView editView, String label) {
        super(label);
        this.editView = editView;
    }

    @Override
    protected void onClick() {
        this.editView.startRecording();
    }
}
