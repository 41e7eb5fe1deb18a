package fendelor.sound;

import onyx.ui.view.ButtonItem;

class ResetSoundItem extends ButtonItem {
    final SoundEditView editView;

    ResetSoundItem(SoundEditView editView, String label) {
        super(label);
        this.editView = editView;
    }

    @Override
    protected void onClick() {
        // Restores the default sound; setSoundFile then updates the reset button and saves.
        this.editView.setSoundFile(this.editView.setting.defaultSound);
    }
}
