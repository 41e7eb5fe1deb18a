/*
 * Holds the app's sound settings and stores them in the "sound_config" property. A single instance
 * is created when the class loads. It builds four settings in a fixed order, so their ids are 0 to
 * 3, then registers the property and loads saved values over the defaults. The stored text is one
 * entry per setting, joined by '@', each written by SoundSetting.serialize and read back through
 * ConfigTable. Edit and list views call save after each change, and refreshListView opens a fresh
 * list of all settings.
 */
package fendelor.sound;

import java.util.Hashtable;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.CodePointTokenizer;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;

public class SoundManager {
    /**
     * Shared by all views; they call SoundManager.instance.save directly.
     */
    public static SoundManager instance = new SoundManager();
    private ObjectList settings = new ObjectList();
    public SoundSetting standardSound;
    public SoundSetting importantSound;
    public SoundSetting messageSound;
    public SoundSetting alarmSound;
    private SoundListView listView;

    public SoundManager() {
        // The order of these calls fixes each setting's id, and saved entries are matched to
        // settings by that id, so reordering them would apply stored values to the wrong sound.
        this.standardSound = new SoundSetting(this.settings, Messages.standardSoundName, Messages.standardSoundDescription, true, "Standard", true);
        this.importantSound = new SoundSetting(this.settings, Messages.importantSoundName, Messages.importantSoundDescription, false, "Wichtig", true);
        this.messageSound = new SoundSetting(this.settings, Messages.messageSoundName, Messages.messageSoundDescription, true, "Wichtig", true);
        this.alarmSound = new SoundSetting(this.settings, Messages.alarmSoundName, Messages.alarmSoundDescription, true, "Alarm", true);

        try {
            PropertyManager.getInstance().registerProperty("sound_config", "", ResourceFilter.DEFAULT);
            // If registering or loading fails, the error is logged and the built-in defaults stay
            // in effect.
            this.load();
        } catch (Exception e) {
            Logger.log("SoundManager() - " + e);
        }

    }

    public void load() {
        PropertyManager properties = PropertyManager.getInstance();
        String config = properties.getString("sound_config");
        CodePointTokenizer tokenizer = new CodePointTokenizer(config, "@");
        Hashtable byId = new Hashtable();
        SoundSetting[] sounds = this.allSounds();

        SoundSetting sound;
        for(int i = 0; i < sounds.length; ++i) {
            sound = sounds[i];
            if(sound.id >= 0) {
                // Entries are looked up by id, so an entry whose id matches no current setting is
                // skipped.
                byId.put(new Integer(sound.id), sound);
            }
        }

        while(tokenizer.hasMoreTokens()) {
            String entry = tokenizer.nextWord();
            ConfigTable values = new ConfigTable(entry);
            int id = values.getInt("id");
            sound = (SoundSetting)byId.get(new Integer(id));
            if(sound != null) {
                // Settings without a stored entry keep their current values; load does not reset
                // them.
                sound.loadFrom(values);
            }
        }

    }

    public void save() {
        try {
            StringBuffer buffer = new StringBuffer();
            SoundSetting[] sounds = this.allSounds();

            for(int i = 0; i < sounds.length; ++i) {
                SoundSetting sound = sounds[i];
                if(buffer.length() > 0) {
                    // '@' separates entries; for example, two sounds give
                    // "id=0;enabled=1;vibrate=1@id=1;enabled=0;vibrate=1".
                    buffer.append("@");
                }

                buffer.append(sound.serialize());
            }

            PropertyManager.getInstance().setString("sound_config", buffer.toString());
        } catch (Exception e) {
            Logger.log("SoundManager.save() - " + e);
        }

    }

    public void refreshListView() {
        // The screen shown now becomes the list's return screen.
        this.listView = new SoundListView(AppController.getDisplay().getCurrent(), this.allSounds());
        AppController.getDisplay().setCurrent(this.listView);
    }

    private SoundSetting[] allSounds() {
        // A snapshot in registration order, so index i holds the setting with id i.
        SoundSetting[] sounds = new SoundSetting[this.settings.getSize()];

        for(int i = 0; i < sounds.length; ++i) {
            sounds[i] = (SoundSetting)this.settings.get(i);
        }

        return sounds;
    }
}
