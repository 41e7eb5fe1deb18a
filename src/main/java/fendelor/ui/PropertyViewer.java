/*
 * Builds the settings screen: a list of property pages, each tied to a bit mask, plus one shared
 * Form that is refilled with editor items for the chosen page. rebuildMenu fills the list with
 * eleven fixed pages plus the groups held in ResourceFilter's static arrays, and adds the receiver
 * commands as actions. Those arrays and dynamicCommands are static, so every viewer shares them.
 * Picking a page calls showPageWith, which asks PropertyManager for the keys carrying that mask
 * and passes each to createItem to choose an item type. From the list, goBack returns to the
 * current canvas, shows a dialog first if checkDirty saw a change, and fires the one-shot
 * callback.
 */
package fendelor.ui;

import java.util.Enumeration;
import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;
import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.TextItem;
import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.RemoteApi;
import fendelor.apps.commands.Receiver;
import fendelor.apps.commands.SideVisibility;
import fendelor.app.util.AppInfo;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.util.OptionList;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.TaskExecutor;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.license.ui.ProductCatalog;
import fendelor.sound.SoundManager;

public class PropertyViewer extends ChoiceItem implements ItemListener, qkk, RemoteApi {

    /**
     * Commands are compared by identity in ges8, so Back from this list and Back from the menu
     * Form arrive as this same object.
     */
    private static final Command cmdBack = AppController.defaultStyle;
    static final Command cmdProperties = new Command(Messages.properties, 8, 2);
    static final Command cmdHelp = new TextItem("?", 5);
    private static final Command cmdMore = new TextItem("...", 5);
    static final Command cmdSelect = new Command(Messages.f2, 8, 4);
    static final Command cmdRemove = new Command(Messages.movt, 8, 3);
    private static final Command cmdAbout = new Command(Messages.ABOUT, 4, 14);
    private static final Command cmdSaveProfile = new Command(Messages.ssfz, 1, 15);
    private static final Command cmdLoadProfile = new Command(Messages.dcmh, 1, 16);
    private static final Command cmdMenu = new Command(Messages.ot3q, 4, 17);
    private static final Command cmdRefresh = new Command(Messages.VERSION, 1, 999);
    private static final Command cmdExit = new Command(Messages.zi1a, 1, 1000);
    /**
     * Grows by one with each addCommand call that has a receiver; being static, it is shared by
     * all viewers and is only emptied by clearCache.
     */
    private static Command[] dynamicCommands = null;
    private Receiver callback;
    /**
     * Counts how many of dynamicCommands were added as actions; rebuildMenu re-adds all of them
     * whenever this count differs from the array length.
     */
    private int loadedCount;
    private Object callbackData;
    /**
     * Set by checkDirty and consumed by goBack, which shows a dialog once and then clears it.
     */
    private boolean dirty = false;
    /**
     * Mask of the page last filled, -1 until a page is shown; reloadPage passes it back to
     * showPage.
     */
    private int pageIndex = -1;
    /**
     * Holds (list index, page mask) pairs written by rebuildMenu; 32 slots make 16 pairs, and the
     * fixed pages use 11 of them.
     */
    private int[] menuEntries = new int[32];
    private Form menu = null;
    /**
     * When false, Back on a page skips the page list and calls goBack; ges8 sets it back to true
     * after every command.
     */
    private boolean handled = true;

    public PropertyViewer() {
        super(Messages.dx0j, 3);
        addAction(cmdBack);
        addAction(cmdSaveProfile);
        addAction(cmdLoadProfile);
        addAction(cmdRefresh);
        addAction(cmdExit);
        setDefaultAction(cmdMenu);
        setListener(this);
        // Runs before menu is created; rebuildMenu only touches this list and its actions, never
        // the Form.
        rebuildMenu();
        menu = new Form(Messages.ot3q);
        menu.ges8(cmdBack);
        // The Form reports both item events and commands to this viewer, so ges8(Command, Screen)
        // sees Back from either screen.
        menu.ges8((ItemListener) this);
        menu.ges8((qkk) this);
    }

    /**
     * Lets u set the callback task
     */
    public void setCallback(Receiver callback, Object sac) {
        this.callback = callback;
        this.callbackData = sac;
    }

    /**
     * Sets dirty only for a property whose flag bit 8 is set and whose new value differs from the
     * stored one. It must run before the new value is stored, because it compares against what
     * getString returns now. A null value, an unknown name or any exception leaves the flag
     * unchanged.
     */
    void checkDirty(String name, String value) {
        try {
            ResourceFilter info = PropertyManager.getInstance().getInfo(name);
            if ((value != null) && (info != null)) {
                if ((info.flags & 8) != 0) {
                    if (!value.equals(PropertyManager.getInstance().getString(name)))
                        dirty = true;
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Clears the cached dynamic commands.
     */
    public static void clearCache() {
        dynamicCommands = null;
    }

    @Override
    public boolean containsItem(Object o) {
        return false;
    }

    @Override
    public Object addCommand(String name, String key, String s1, Receiver command, Object data) {
        Object result;
        // Without a receiver this registers a property group and returns its bit mask as an
        // Integer. Otherwise it returns a new ReceiverOption.
        if (command == null) {
            result = new Integer(addProperty(name, key));
        } else {
            ReceiverOption cmd;
            // Command ids follow the array length from 99: the first receiver gets 99, the second
            // 100 and the third 101.
            if (dynamicCommands == null) {
                cmd = new ReceiverOption(name, 1, 99, command, data);
                result = cmd;
                dynamicCommands = new Command[] { cmd };
            } else {
                cmd = new ReceiverOption(name, 1, dynamicCommands.length + 99,
                        command, data);
                result = cmd;
                // The array is copied into one a slot longer, and the new command goes in the last
                // slot.
                Command[] newCommands = new Command[dynamicCommands.length + 1];
                for (int i = 0; i < dynamicCommands.length; i++) {
                    newCommands[i] = dynamicCommands[i];
                }
                newCommands[dynamicCommands.length] = cmd;
                dynamicCommands = newCommands;
            }
            // The rebuild sees that loadedCount no longer matches the longer array and re-adds the
            // actions.
            rebuildMenu();
        }
        return result;
    }

    /**
     * Looks the node up in the current map's state, where a failure is only logged, then registers
     * the node as a receiver command run by AbstractCommand.defaultCallback with the node as data.
     * Because a receiver is given, addCommand uses only the label; the icon name and description
     * do not reach the ReceiverOption.
     */
    public Object registerAppCommand(MapNode appCommand) {
        try {
            MapRegistry.getCurrentMap().getMapState().find(appCommand);
        } catch (Exception exception) {
            Logger.logException("#PropertyViewerMe.registerAppCommand", exception);
        }
        return addCommand(appCommand.getBounds().getLabel(),
                appCommand.getBounds().getIconName(), appCommand
                        .getBounds().getDescription(),
                AbstractCommand.defaultCallback, appCommand);
    }

    @Override
    public Object addPageCommand(CommandGroup item3, Receiver executor, Object data) {
        return registerAppCommand(new CallbackTask(this, item3, SideVisibility.NOT_VISIBLE, executor, data));
    }

    public void onShow() {
    }

    // each added property group gets the next bit flag (double the previous one)
    private int addProperty(String key, String s) {
        // The first group gets mask 16384 and command id 199. Each later group doubles the last
        // mask and takes the new group count plus 199 as its id: the second gets 32768 and 201,
        // the third 65536 and 202.
        if (ResourceFilter.EMPTY_INTS.length == 0) {
            ResourceFilter.EMPTY_INTS = new int[] { 16384 };
            ResourceFilter.EMPTY_ARRAYS = new Command[] { new Command(
                    key, s, 1, 199) };
            rebuildMenu();
            return ResourceFilter.EMPTY_INTS[0];
        } else {
            int i = ResourceFilter.EMPTY_INTS.length;
            // Example: with masks {16384, 32768}, i is 2 and k is 65536, which is appended as the
            // third mask.
            int k = ResourceFilter.EMPTY_INTS[i - 1] * 2;
            int[] ai = new int[i + 1];
            ai[i] = k;
            for (int j = 0; j < i; j++) {
                ai[j] = ResourceFilter.EMPTY_INTS[j];
            }
            ResourceFilter.EMPTY_INTS = ai;
            Command[] commands = new Command[ai.length];
            // EMPTY_ARRAYS grows in step with EMPTY_INTS, so the old EMPTY_ARRAYS length is the
            // last index of the new array and the two stay aligned by index.
            commands[ResourceFilter.EMPTY_ARRAYS.length] = new Command(key, s,
                    1, commands.length + 199);
            for (int k2 = 0; k2 < ResourceFilter.EMPTY_ARRAYS.length; k2++) {
                commands[k2] = ResourceFilter.EMPTY_ARRAYS[k2];
            }
            ResourceFilter.EMPTY_ARRAYS = commands;
            rebuildMenu();
            return k;
        }
    }

    public void refresh() {
        rebuildMenu();
    }

    public void rebuildMenu() {
        // The list is cleared and refilled only when it holds fewer items than 11 plus the number
        // of non-null groups. Otherwise the existing items stay.
        int menuItemsCount = 11;
        int cmdCount = dynamicCommands != null ? dynamicCommands.length + 10
                : 10;
        // Only non-null groups are counted, matching the entries that the refill loop below turns
        // into list items.
        for (int i = 0; i < ResourceFilter.EMPTY_ARRAYS.length; i++) {
            if (ResourceFilter.EMPTY_ARRAYS[i] != null) {
                menuItemsCount++;
                cmdCount++;
            }
        }
        if (getCount() < menuItemsCount) {
            this.clearItems();
            // pairs of (menu item index, page filter mask)
            int j = 0;
            // addMenuItem returns the new item's list index, which is stored next to the page mask
            // so ges8 can map a selection back to a mask.
            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.y2u,
                    IconLoader.loadIconForced("lic.png"), Messages.u9, -1, false, true));
            // Masks 1024 and 4096 are handled directly in ges8 instead of opening a property page.
            menuEntries[j++] = 1 * 1024;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.f3rm,
                    IconLoader.loadIcon("l_map.png"), Messages.xj, -1, false, true));
            menuEntries[j++] = 16;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.r,
                    IconLoader.loadIcon("track.png"), Messages.potk, -1, false, true));
            menuEntries[j++] = 2;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.waypointsName,
                    IconLoader.loadIcon("wp.png"), Messages.zyvy, -1, false, true));
            menuEntries[j++] = 4;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.whvx,
                    IconLoader.loadIcon("gps.png"), Messages.f0nj, -1, false, true));
            menuEntries[j++] = 8;

            menuEntries[j++] = addMenuItem(new ItemDescriptor("3D",
                    IconLoader.loadIcon("e_3dsettings.png"), Messages.c4o, -1, false, true));
            menuEntries[j++] = 8192;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.confirmTexts[0],
                    IconLoader.loadIcon("directory.png"), Messages.dx, -1, false, true));
            menuEntries[j++] = 2048;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.mj8f,
                    IconLoader.loadIcon("ae_nms.png"), Messages.f47w, -1, false, true));
            menuEntries[j++] = 32;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.wod,
                    IconLoader.loadIcon("sound.png"), Messages.k66c, -1, false, true));
            menuEntries[j++] = 1 * 4096;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.vwzy,
                    IconLoader.loadIcon("display.png"), Messages.ibpo, -1, false, true));
            menuEntries[j++] = 256;

            menuEntries[j++] = addMenuItem(new ItemDescriptor(Messages.e5x,
                    IconLoader.loadIcon("e_statsettings.png"), Messages.twql, -1, false, true));
            menuEntries[j++] = 512;

            // The loop runs over EMPTY_INTS but reads EMPTY_ARRAYS at the same index; addProperty
            // grows both by one each time, which keeps them aligned.
            for (int k = 0; k < ResourceFilter.EMPTY_INTS.length; k++) {
                if (ResourceFilter.EMPTY_ARRAYS[k] != null) {
                    String name = ResourceFilter.EMPTY_ARRAYS[k].ghm7();
                    String iconName = ResourceFilter.EMPTY_ARRAYS[k].y82u();
                    if (iconName == null) {
                        iconName = "up.png";
                    }
                    menuEntries[j++] = addIconItem(name, IconLoader.loadIcon(iconName));
                    menuEntries[j++] = ResourceFilter.EMPTY_INTS[k];
                }
            }
        }
        // Dynamic commands are still added when the list above was left untouched.
        if (dynamicCommands == null)
            return;
        // Example: after two addCommand calls the length is 2; if loadedCount is 1, it resets to 0
        // and both commands are added again, ending at 2.
        if (loadedCount == dynamicCommands.length)
            return;
        loadedCount = 0;
        for (int i = 0; i < dynamicCommands.length; i++) {
            addAction(dynamicCommands[i]);
            loadedCount++;
        }
    }

    @Override
    public void ges8(Command command, Screen item) {
        if (command == cmdMenu) {
            //get selected option from this list
            int k = getSelectedIndex();
            for (int i = 0; i < menuEntries.length; i += 2) {
                if (this.menuEntries[i] == k) {
                    if (this.menuEntries[i + 1] == 1 * 1024) {
                        ProductCatalog.getInstance().loadLicenses(LicenseManager.getInstance(), null);
                    } else if (this.menuEntries[i + 1] == 1 * 4096) {
                        SoundManager.instance.refreshListView();
                    } else {
                        showPageWith(this.menuEntries[i + 1], true, getItemText(k));
                    }
                    break;
                }
            }
        } else if (command == cmdBack) {
            // When Back comes from a page, item is the menu Form; with handled true this returns
            // to the page list, and otherwise goBack leaves the viewer.
            if ((item != this) && handled) {
                showMain();
            } else {
                goBack();
            }
        } else if (command == cmdRefresh)
            AppInfo.showAboutDialog();
        else if (command == cmdExit)
            Logger.sendReport();
        else if (command == cmdSaveProfile) {
            TaskExecutor.execute(new ProfileSaver(this));
        } else if (command == cmdLoadProfile) {
            TaskExecutor.execute(new ProfileTask(this));
        } else if (command instanceof ReceiverOption) {
            ReceiverOption dcmd = (ReceiverOption) command;
            // goBack runs first, so the display has already switched away and any callback has
            // fired before the receiver gets its data.
            goBack();
            dcmd.receiver.accept(dcmd.data);
        }
        // This runs after the branches, so a page opened through cmdMenu always ends up with
        // handled true.
        handled = true;
    }

    public void showMain() {
        AppController.getDisplay().setDisplay(this);
    }

    /**
     * Builds the list of pages; show then puts it on the display.
     */
    public void load() {
        rebuildMenu();
    }

    public void show() {
        showMain();
    }

    public void showPage(int filterMask) {
        showPageWith(filterMask, true, null);
    }

    public void reloadPage() {
        // Shows the last filled page again; before any page was shown, -1 is passed on as the
        // mask.
        showPage(pageIndex);
    }

    /**
     * Sets the Back behaviour, retitles the shared Form only when a title is given, refills it for
     * the mask and then displays it. A failure while filling is logged, and the Form is shown
     * anyway.
     */
    public void showPageWith(int filterMask, boolean handled, String title) {
        this.handled = handled;
        if (title != null) {
            menu.ilgi(title);
        }

        try {
            PropertyManager manager = PropertyManager.getInstance();
            fillProperties(manager, filterMask);
        } catch (Exception exception) {
            Logger.logException("Fill properties failed", exception); //$NON-NLS-1$
        }
        AppController.getDisplay().setDisplay(menu);
    }

    public void goBack() {
        // With a pending change the dialog is shown over the current canvas and dirty is cleared;
        // otherwise the current canvas is shown directly.
        if (dirty) {
            Dialogs.showDialog(Messages.ylh, Messages.zla8,
                    AppController.getCurrentCanvas(), true, true);
            dirty = false;
        } else {
            AppController.showCurrentCanvas();
        }
        // The callback fires once and is cleared right after, so a later goBack without a new
        // setCallback fires nothing.
        if (callback != null) {
            callback.accept(callbackData);
            setCallback(null, null);
        }
    }

    private void fillProperties(PropertyManager props, int filterMask) {
        // The mask is recorded first, so reloadPage can repeat it even if filling fails.
        pageIndex = filterMask;
        rebuildMenu();
        menu.kfmz();
        // Each key is handled in its own try, so a missing info or a failing item skips only that
        // key.
        Enumeration keys = props.getKeysWithFlags(filterMask);
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            try {
                ResourceFilter info = props.getInfo(key);
                String s = props.getString(key);
                // A key stays hidden when flag bit 1 is set or when its info is the manager's
                // defaultInfo.
                boolean bl = (info.flags & 1) != 0;

                if (info == props.defaultInfo) {
                    bl = true;
                }
                if (!bl) {
                    createItem(this, menu, info, key, s);
                }
            } catch (Exception exception) {
                Logger.logException("Loading property \"" + key + "\" failed!", exception); //$NON-NLS-1$ //$NON-NLS-2$
            }

        }
    }

    static void openPropertyEditor(PropertyViewer commandList, PropertyManager manager,
            String label) {
        // The screen that is current before the alert is captured and handed to the ActionListener
        // together with the list, the label and the manager.
        Screen cntxt = AppController.getDisplay().getCurrent();
        Dialogs.showAlertWithListener(label, Messages.movt + "?",
                new ActionListener(commandList, label, manager, cntxt));
    }

    @Override
    public void ges8(DisplayItem item) {
        // Item events from the Form go through activateItem, and its return value is dropped.
        activateItem(item);
    }

    /**
     * Returns true only for Refreshable items, after calling their getChecked; any other item is
     * ignored.
     */
    public static boolean activateItem(DisplayItem item) {
        boolean res = false;
        if (item instanceof Refreshable) {
            ((Refreshable) item).getChecked();
            res = true;
        }
        return res;
    }

    /**
     * Adds one property to any Form without a viewer, so createItem gets null in place of a
     * viewer. It returns false for an unknown key, for a key hidden by flag bit 1, or on an
     * exception. Unlike fillProperties, defaultInfo does not hide the key here.
     */
    public static boolean loadProperty(Form menu, String key) {
        try {
            PropertyManager manager = PropertyManager.getInstance();
            ResourceFilter info = manager.getInfo(key);
            if (info != null) {
                String s = manager.getString(key);
                boolean invisible = (info.flags & 1) != 0;
                if (!invisible) {
                    createItem(null, menu, info, key, s);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException("#Loading property(2) \"" + key + "\" failed!", e); //$NON-NLS-1$
        }
        return false;
    }

    public static int loadProperties(Form menu, String[] choiceNames) {
        // Counts the keys for which loadProperty returned true; an empty array gives 0.
        int count = 0;
        for (String key : choiceNames) {
            if (loadProperty(menu, key)) {
                count++;
            }
        }
        return count;
    }

    private static void createItem(PropertyViewer viewer, Form parent, ResourceFilter info, String key,
            String value) {
        // A null value adds nothing to the Form.
        if (value == null)
            return;
        String name = key;
        // When present, the info's title replaces the key as the displayed name.
        if ((info != null) && (info.title != null)) {
            name = info.title;
        }

        // An OptionList policy takes precedence over mode and gives a choice item.
        if ((info.getPolicy() != null) &&
                (info.getPolicy() instanceof OptionList)) {
            parent.ilgi(new PropertyItem(viewer, info, key, name, value));
        } else {
            // Modes 1, 3 and any unlisted mode give a NameItem, mode 5 gives a SettingsItem, and
            // mode 2 gives a BooleanItem or a NameItem.
            switch (info.mode) {
                case 1:
                    parent.ilgi(new NameItem(viewer, info, key, name, value));
                    break;
                case 2:
                    // With flag bit 4 a boolean is shown as a text item: the CHECKBOX_LABEL[0] label for
                    // "true", CHECKBOX_LABEL[1] for anything else.
                    if ((info.flags & 4) != 0) {
                        if (value.equals("true")) { //$NON-NLS-1$
                            parent.ilgi(new NameItem(viewer, info, key, name,
                                    Messages.CHECKBOX_LABEL[0]));
                        } else {
                            parent.ilgi(new NameItem(viewer, info, key, name,
                                    Messages.CHECKBOX_LABEL[1]));
                        }
                    } else {
                        parent.ilgi(new BooleanItem(viewer, info, key, name, value));
                    }
                    break;
                case 3:
                    parent.ilgi(new NameItem(viewer, info, key, name, value));
                    break;
                case 5:
                    parent.ilgi(new SettingsItem(viewer, info, key, name, value));
                    break;
                default:
                    parent.ilgi(new NameItem(viewer, info, key, name, value));
                    break;
            }
        }
    }
}
