/*
 * Lists all sound settings, each as a checkbox with the setting's name, a description and a third
 * spacer item. Ticking a checkbox enables or disables that sound, saves at once and plays the
 * sound as a preview. When the media service offers any of its three capabilities, each checkbox
 * also gets an open command. That command opens a SoundEditView for the setting, with this list as
 * its return screen. settingByItem maps every item of a setting back to it, so handlers can find
 * the setting from whichever item fired.
 */
package fendelor.sound;

import java.util.Hashtable;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.SelectionListener;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.iob5;
import javax.microedition.widget.TextButton;

import onyx.services.AppServices;
import onyx.services.MediaService;
import onyx.ui.view.TextItem;

import fendelor.lang.Messages;
import fendelor.ui.AppController;

public class SoundListView extends Form implements SelectionListener, ItemListener, qkk {
    private static final Command openCommand = new TextItem(">", 4);
    private Screen returnScreen;
    private Hashtable settingByItem = new Hashtable();
    private SoundEditView editView;

    public SoundListView(Screen screen, SoundSetting[] settings) {
        super(Messages.wod);
        // Set to false below only when the service is missing or reports none of available,
        // supported or enabled.
        boolean hasRecordingSupport = true;
        this.returnScreen = screen;
        this.ges8(AppController.defaultStyle);
        this.setCommandListener((qkk)this);
        this.setItemStateListener((ItemListener)this);
        AppServices services = AppServices.getInstance();
        MediaService mediaService = services.getMediaService();
        boolean available = mediaService != null && mediaService.isAvailable();
        boolean supported = mediaService != null && mediaService.isSupported();
        boolean enabled = mediaService != null && mediaService.isEnabled();
        if(!available && !supported && !enabled) {
            hasRecordingSupport = false;
        }

        for(int i = 0; i < settings.length; ++i) {
            DisplayItem[] items = this.createItems(hasRecordingSupport, settings[i]);

            for(int j = 0; j < items.length; ++j) {
                this.append(items[j]);
                // All three items of a setting are mapped, not only the checkbox.
                this.settingByItem.put(items[j], settings[i]);
            }
        }

    }

    @Override
    public void commandAction(Command cmd, Screen source) {
        if(cmd == AppController.defaultStyle) {
            AppController.getDisplay().setCurrent(this.returnScreen);
        }
    }

    @Override
    public void commandAction(Command cmd, DisplayItem item) {
        // A new edit view is created on each open, so it always starts from the setting's current
        // values.
        if(cmd == openCommand) {
            SoundSetting setting = (SoundSetting)this.settingByItem.get(item);
            if(setting != null) {
                this.editView = new SoundEditView(this, setting);
                AppController.getDisplay().setCurrent(this.editView);
            }
        }

    }

    @Override
    public void itemStateChanged(DisplayItem item) {
        // Only checkbox changes are handled; the first option's selection state becomes the
        // enabled flag.
        if(item instanceof TypedItem) {
            TypedItem choice = (TypedItem)item;
            SoundSetting setting = (SoundSetting)this.settingByItem.get(item);
            if(setting != null) {
                setting.enabled = choice.isSelected(0);
                SoundManager.instance.save();
                // The sound is played only when it has just been switched on, which serves as an
                // audible check.
                if(setting.enabled) {
                    setting.play();
                }
            }
        }

    }

    private DisplayItem[] createItems(boolean withOpenCommand, SoundSetting setting) {
        TypedItem choice = new TypedItem("", 2, new String[]{setting.name}, null);
        choice.setItemCommandListener((SelectionListener)this);
        if(setting.enabled) {
            choice.setSelectedIndex(0, true);
        }

        TextButton descriptionItem = new TextButton("", setting.description);
        if(withOpenCommand) {
            // The open command goes on the checkbox only, and only when editing is possible.
            choice.ges8(openCommand);
        }

        // The order of the returned items is the order in which they appear in the form.
        return new DisplayItem[]{choice, descriptionItem, new iob5(5, 5)};
    }
}
