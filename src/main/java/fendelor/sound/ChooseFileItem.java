package fendelor.sound;

import onyx.ui.view.ButtonItem;

/**
 * Button that opens the file chooser of its owning edit view.
 */
class ChooseFileItem extends ButtonItem {
    final SoundEditView editView;

    ChooseFileItem(SoundEditView editView, String label) {
        super(label);
        this.editView = editView;
    }

    @Override
    protected void onClick() {
        this.editView.chooseFile();
    }
}
