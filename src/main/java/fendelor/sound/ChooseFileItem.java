/*
 * Form entry that, when selected, asks its SoundEditView to open the audio file chooser.
 */
package fendelor.sound;

import onyx.ui.view.ActionLabel;

class ChooseFileItem extends ActionLabel {
    final SoundEditView editView;

    ChooseFileItem(SoundEditView editView, String label) {
        super(label);
        this.editView = editView;
    }

    @Override
    protected void onSelectAction() {
        this.editView.chooseFile();
    }
}
