/*
 * Form entry that sets the edited sound file back to the setting's defaultSound. Through
 * updateResetItem, this also removes this entry from the form.
 */
package fendelor.sound;

import onyx.ui.view.ActionLabel;

class ResetSoundItem extends ActionLabel {
    final SoundEditView editView;

    ResetSoundItem(SoundEditView editView, String label) {
        super(label);
        this.editView = editView;
    }

    @Override
    protected void onSelectAction() {
        this.editView.setSoundFile(this.editView.setting.defaultSound);
    }
}
