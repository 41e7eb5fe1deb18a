package fendelor.sound;

import onyx.ui.view.ActionLabel;

class PlayItem extends ActionLabel {
    final SoundEditView setting;

    PlayItem(SoundEditView editView, String label) {
        super(label);
        this.setting = editView;
    }

    @Override
    protected void onSelectAction() {
        // play even if the sound is disabled, then restore the flag
        boolean wasEnabled = this.setting.setting.enabled;
        this.setting.setting.enabled = true;
        // play checks only enabled and catches Exception itself, so the flag gets restored
        // afterwards.
        this.setting.setting.play();
        this.setting.setting.enabled = wasEnabled;
    }
}
