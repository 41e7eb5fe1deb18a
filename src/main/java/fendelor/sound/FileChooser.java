/*
 * File chooser used by SoundEditView to pick an audio file. Choosing a path stores it as the
 * setting's sound file and then goes back. Going back shows the screen that was passed in.
 */
package fendelor.sound;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;

import fendelor.ui.AppController;
import fendelor.ui.Choice;

class FileChooser extends Choice {
    final SoundEditView setting;
    final Screen returnScreen;

    FileChooser(SoundEditView editView, String title, String folder, int mode, String[] extensions, Screen returnScreen) {
        super(title, folder, mode, extensions);
        this.setting = editView;
        this.returnScreen = returnScreen;
    }

    @Override
    public void onBack() {
        AppController.getDisplay().setCurrent(this.returnScreen);
    }

    @Override
    public void onPathSelected(String s) {
        // The path is stored first, and only then is the return screen shown through onBack.
        this.setting.setSoundFile(s);
        this.onBack();
    }

    /**
     * Option commands are ignored; only path selection and back have an effect.
     */
    @Override
    public void onOptionSelected(Command command, String s) {
    }
}
