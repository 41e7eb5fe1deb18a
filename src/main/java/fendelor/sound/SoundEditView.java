/*
 * Edits one SoundSetting: its source file, vibration flag, file choice, recording and test
 * playback. Which items appear depends on the media service. A source field appears if the service
 * is supported or available, a vibrate checkbox if it is enabled, file choice if it is supported,
 * and recording if it is available. The play item is always added. setSoundFile is the single
 * point that changes the file. It stops playback, shows a shortened path, stores the full path,
 * adds or removes the reset entry, and saves all settings through SoundManager. The chooser, the
 * record view and the reset item all reach it.
 */
package fendelor.sound;

import java.util.Hashtable;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.TextFieldItem;

import onyx.services.AppServices;
import onyx.services.MediaService;

import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;
import fendelor.ui.Choice;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

public class SoundEditView extends Form implements ItemListener, qkk {
    private static final Command selectCommand = new Command("Auswahl", 5, 1);
    SoundSetting setting;
    private Screen parentScreen;
    private TextFieldItem sourceField;
    private TypedItem vibrateToggle;
    private Hashtable itemMap = new Hashtable();
    /**
     * The form index of the reset entry, or -1 while it is not shown.
     */
    private int resetItemIndex = -1;
    /**
     * Created on first use and kept, so later recordings reuse the same form and file name field.
     */
    private RecordView recordView;
    private Choice fileChooser;

    public SoundEditView(Screen screen, SoundSetting setting) {
        super(setting.name);
        this.setting = setting;
        this.parentScreen = screen;
        this.ges8(AppController.defaultStyle);
        this.setCommandListener((qkk)this);
        this.setItemStateListener((ItemListener)this);
        AppServices services = AppServices.getInstance();
        MediaService mediaService = services.getMediaService();
        boolean available = mediaService != null && mediaService.isAvailable();
        boolean supported = mediaService != null && mediaService.isSupported();
        boolean enabled = mediaService != null && mediaService.isEnabled();
        // setSoundFile writes into sourceField, so it is called only under this same condition,
        // and the entries that lead to it are added only when it holds.
        if(supported || available) {
            this.sourceField = new TextFieldItem("Quelle", "", 100, 0);
            this.append(this.sourceField);
        }

        if(enabled) {
            this.vibrateToggle = new TypedItem("", 2, new String[]{"Vibrieren"}, null);
            this.vibrateToggle.setSelectedIndex(0, setting.vibrate);
            this.append(this.vibrateToggle);
        }

        if(supported) {
            this.append(new ChooseFileItem(this, "Auswählen"));
        }

        if(available) {
            this.append(new StartRecordingItem(this, "Aufnehmen"));
        }

        this.append(new PlayItem(this, "Abspielen"));
        if(supported || available) {
            // Runs after the play item has been appended, so a reset entry added here comes last
            // in the form.
            this.setSoundFile(setting.soundFile);
        }

    }

    @Override
    public void commandAction(Command cmd, Screen source) {
        if(cmd == AppController.defaultStyle) {
            AppController.getDisplay().setCurrent(this.parentScreen);
        }

    }

    @Override
    public void itemStateChanged(DisplayItem item) {
        // Only the vibrate checkbox is handled; each change is saved at once.
        if(item == this.vibrateToggle) {
            this.setting.vibrate = this.vibrateToggle.isSelected(0);
            SoundManager.instance.save();
        }

    }

    // strips the app folder and a leading "sounds" folder from the path for display
    private static String stripFolder(String fileName) {
        // Example: with app folder "e:/app" and file "E:/App/sounds/ring.wav", the
        // case-insensitive prefix match leaves "/sounds/ring.wav", then "ring.wav". A built-in
        // name like "Standard" does not match and is returned as normalized. After an exception,
        // the value reached so far is returned.
        String audioDir = fileName;

        try {
            String appFolder = StringUtil.normalizePath(MapRegistry.getCurrentMap().translate("app")).toLowerCase();
            audioDir = StringUtil.normalizePath(fileName);
            if(audioDir.toLowerCase().startsWith(appFolder)) {
                audioDir = audioDir.substring(appFolder.length());
                if(audioDir.startsWith("/sounds/")) {
                    audioDir = audioDir.substring(8);
                } else if(audioDir.startsWith("sounds/")) {
                    audioDir = audioDir.substring(7);
                }
            }
        } catch (Exception e) {
            Logger.log("removeFolderFromFile " + e);
        }

        return audioDir;
    }

    final void setSoundFile(String soundFilePath) {
        // Any playing sound is stopped before the file changes, so the cached player does not keep
        // playing the old file.
        this.setting.stop();
        String displayPath = stripFolder(soundFilePath);
        this.sourceField.ilgi(displayPath);
        this.setting.soundFile = soundFilePath;
        // The reset entry is shown only while the file differs from the default; choosing the
        // default again removes it.
        this.updateResetItem(!this.setting.soundFile.equals(this.setting.defaultSound));
        SoundManager.instance.save();
    }

    private void updateResetItem(boolean enabled) {
        if(enabled) {
            if(this.resetItemIndex < 0) {
                // append returns the new item's index, which is stored so that delete later
                // removes that same entry.
                this.resetItemIndex = this.append(new ResetSoundItem(this, "Zurücksetzen"));
            }
        } else if(this.resetItemIndex >= 0) {
            this.delete(this.resetItemIndex);
            this.resetItemIndex = -1;
        }

    }

    final void startRecording() {
        this.setting.stop();
        // The setting's name becomes the default file name offered in the record form.
        String fileName = StringUtil.toFileName(this.setting.name);
        if(this.recordView == null) {
            // The record view returns to this form when it is left.
            this.recordView = new FileRecordView(this, this, fileName);
        }

        AppController.getDisplay().setCurrent(this.recordView);
    }

    final void chooseFile() {
        this.setting.stop();
        // The chooser is built once. If building it fails, the failure is logged and the field
        // stays null, so the next call tries again.
        if(this.fileChooser == null) {
            try {
                AppServices services = AppServices.getInstance();
                MediaService mediaService = services.getMediaService();
                String format = mediaService.getFormat();
                String mapDir = MapRegistry.getCurrentMap().translate("sounds");
                // mp3, wav and the recording format are listed, so files made by the record view
                // can be picked.
                this.fileChooser = new FileChooser(this, "Audio Datei wählen", mapDir, 31, new String[]{"mp3", "wav", format}, this);
                // The extra "Keine" entry is stored as the file name like any path, and
                // SoundSetting.playSound then plays nothing for it.
                this.fileChooser.setExtraItems(new String[]{"Keine"});
            } catch (Exception e) {
                Logger.logException2("Datei wählen", e);
            }
        }

        if(this.fileChooser != null) {
            this.fileChooser.show();
        }
    }
}
