package fendelor.sound;

import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

import onyx.services.AppServices;
import onyx.services.MediaService;
import onyx.ui.view.TextItem;

import fendelor.lang.Messages;
import fendelor.ui.AppController;

/**
 * Lists every sound setting with an enable checkbox and a description; items map back to their
 * setting through settingByItem.
 */
public class SoundListView extends Form implements ItemCommandListener, ItemStateListener, CommandListener {
    private static final Command openCommand = new TextItem(">", 4);
    private Displayable returnScreen;
    private Hashtable settingByItem = new Hashtable();
    private SoundEditView editView;

    public SoundListView(Displayable screen, SoundSetting[] settings) {
        super(Messages.wod);
        boolean hasRecordingSupport = true;
        this.returnScreen = screen;
        this.ges8(AppController.defaultStyle);
        this.setCommandListener((CommandListener)this);
        this.setItemStateListener((ItemStateListener)this);
        AppServices services = AppServices.getInstance();
        MediaService mediaService = services.getMediaService();
        boolean available = mediaService != null && mediaService.isAvailable();
        boolean supported = mediaService != null && mediaService.isSupported();
        boolean enabled = mediaService != null && mediaService.isEnabled();
        // The open command is left off only when the media service offers none of the three
        // features.
        if(!available && !supported && !enabled) {
            hasRecordingSupport = false;
        }

        for(int i = 0; i < settings.length; ++i) {
            Item[] items = this.createItems(hasRecordingSupport, settings[i]);

            for(int j = 0; j < items.length; ++j) {
                this.append(items[j]);
                // All three items of a setting map to it, but only the checkbox takes commands and
                // state changes.
                this.settingByItem.put(items[j], settings[i]);
            }
        }

    }

    @Override
    public void commandAction(Command cmd, Displayable source) {
        if(cmd == AppController.defaultStyle) {
            AppController.getDisplay().setCurrent(this.returnScreen);
        }
    }

    @Override
    public void commandAction(Command cmd, Item item) {
        if(cmd == openCommand) {
            // openCommand is attached only to checkboxes, so the lookup finds the owning setting.
            SoundSetting setting = (SoundSetting)this.settingByItem.get(item);
            if(setting != null) {
                this.editView = new SoundEditView(this, setting);
                AppController.getDisplay().setCurrent(this.editView);
            }
        }

    }

    @Override
    public void itemStateChanged(Item item) {
        if(item instanceof ChoiceGroup) {
            ChoiceGroup choice = (ChoiceGroup)item;
            SoundSetting setting = (SoundSetting)this.settingByItem.get(item);
            if(setting != null) {
                // Index 0 is the only entry, the setting's name.
                setting.enabled = choice.isSelected(0);
                // Saved at once; enabling also plays the sound as a preview.
                SoundManager.instance.save();
                if(setting.enabled) {
                    setting.play();
                }
            }
        }

    }

    private Item[] createItems(boolean withOpenCommand, SoundSetting setting) {
        // Type 2 is ChoiceGroup MULTIPLE, giving a single checkbox.
        ChoiceGroup choice = new ChoiceGroup("", 2, new String[]{setting.name}, null);
        choice.setItemCommandListener((ItemCommandListener)this);
        if(setting.enabled) {
            choice.setSelectedIndex(0, true);
        }

        StringItem descriptionItem = new StringItem("", setting.description);
        if(withOpenCommand) {
            choice.ges8(openCommand);
        }

        // The 5x5 spacer separates one setting from the next.
        return new Item[]{choice, descriptionItem, new Spacer(5, 5)};
    }
}
