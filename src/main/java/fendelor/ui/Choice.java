/*
 * Lists a directory in a FileDialog and hands the user's picks to the subclass hooks
 * onPathSelected, onOptionSelected and onBack. setVisible(true) rebuilds the dialog's commands and
 * per-item option lists from the flags bits, then starts ShowFileTask. Listings come from
 * loadDirSync, which refresh() restarts through a ChoiceCommand task; loadGeneration stops any
 * older loop. Each entry carries an ItemDescriptor whose id selects its handling: 1 for the parent
 * entry, 2 for directories and drives, 3 for selectable items. Sort order and extra storage roots
 * persist through PropertyManager, and copySource keeps a chosen item across rebuilds until a copy
 * target is picked.
 */
package fendelor.ui;

import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Image;

import onyx.services.AppServices;
import onyx.services.ContentQuery;
import onyx.ui.view.PlainTextItem;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileEntry;
import fendelor.archive.FileList;
import fendelor.archive.FileTask;
import fendelor.archive.SortOrders;
import fendelor.lang.Messages;
import fendelor.app.util.IconLoader;
import fendelor.util.Task;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.SortOrder;
import fendelor.app.util.StorageRegistry;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

/**
 * Select a file from the file system.
 */
public abstract class Choice implements qkk {
    private static final Command reloadCommand = AppController.defaultStyle;
    private static final Command openCommand = new Command(Messages.open, 4, 2);
    private static final Command deleteCommand = new PlainTextItem(Messages.delete);
    private static final Command aboutCommand = new Command(Messages.aboutLabel, 1, 11);
    private static final Command infoCommand = new Command(Messages.infoLabel, 8, 12);
    private static final Command chooseCommand = new Command(Messages.chooseLabel, 8, 13);
    private static final Command chooseRecursiveCommand = new Command(Messages.chooseRecursiveLabel, 8, 14);
    private static final Command copyCommand = new Command(Messages.copyLabel, 1, 15);
    private static final Command addRootCommand = new Command("Root hinzufügen", 1, 16);
    private static final Command clearRootsCommand = new Command("Alle Roots entfernen", 1, 17);
    private static final Command trackCommand = new Command(Messages.trackLabel, 8, 18);
    /**
     * Names added as selectable entries, but only while the listing is at rootDir.
     */
    private String[] extraItems;
    private Command[] fileOptions;
    private Command[] parentOptions;
    private Command[] dirOptions;
    private Command ascendingCommand;
    private Command orderCommand;
    private String title = null;
    /**
     * Created by the first setVisible(true) and reused after that; most methods here dereference
     * it without a check.
     */
    FileDialog dialog = null;
    String currentDir = null;
    private String rootDir = null;
    private boolean enabled = true;
    /**
     * The running listing task; refresh() cancels it before starting the next one.
     */
    private Task loadTask = null;
    private boolean loadCancelled = false;
    /**
     * Raised by every refresh; a listing loop stops once it differs from the value it started with.
     */
    private volatile int loadGeneration = 0;
    /**
     * Bits: 0x1 enables directory navigation, 0x2 delete, 0x04 choose and copy, 0x10 info and
     * about, and 0x20 adds a choose-this-directory entry and hides files.
     */
    private int flags = 0;
    /**
     * Endings are compared with the lower-cased file name, so they must be lower case to match;
     * null accepts every file.
     */
    private String[] extensions = null;
    private String selectedPath = null;
    /**
     * Lets helper listeners such as DeleteConfirmation call back into this list.
     */
    Choice self = this;
    /**
     * The item picked with a choose command. Its label is used as the source URL and its value as
     * the file name joined to the copy target. While it is non-null, rebuilt option lists include
     * copyCommand.
     */
    ItemDescriptor copySource = null;
    /**
     * Set when the pick came from the recursive choose command.
     */
    boolean recursive = false;
    /**
     * When set, translates item values into the names shown in messages and passed to the info and
     * track actions.
     */
    TextMapper mapper;
    private Command[] extraOptions;
    /**
     * Sortierreihenfolge
     */
    private SortOrder sortOrder;

    /**
     * Returns ar1 followed by ar2. When either argument is null, the other array itself is
     * returned rather than a copy, so two nulls give null.
     */
    private static Command[] joinOptions(Command[] ar1, Command[] ar2) {
        if (ar2 != null) {
            if (ar1 == null) {
                ar1 = ar2;
            }
            else {
                Command[] result = new Command[ar1.length + ar2.length];

                for (int i = 0; i < ar1.length; i++) {
                    result[i] = ar1[i];
                }

                for (int i = 0; i < ar2.length; i++) {
                    result[ar1.length + i] = ar2[i];
                }

                ar1 = result;
            }
        }

        return ar1;
    }

    /**
     * Returns list itself when it holds no null, otherwise a shorter copy that keeps the order;
     * for example {a, null, b} becomes {a, b}.
     */
    private static Command[] withoutNulls(Command[] list) {
        int count = 0;

        for (int i = 0; i < list.length; i++) {
            if (list[i] == null) {
                count++;
            }
        }

        if (count != 0) {
            Command[] result = new Command[list.length - count];
            int target = 0;

            for (int i = 0; i < list.length; i++) {
                if (list[i] != null) {
                    result[target] = list[i];
                    target++;
                }
            }

            list = result;
        }

        return list;
    }

    public Choice(String title, String path, int flags, String[] extensions,
            TextMapper mapper, Command[] extraCommands) {
        this.title = title;

        // The trailing slash lets rootDir compare equal to currentDir and lets parent navigation
        // cut at the last separator.
        if (!path.endsWith("/")) {
            path += "/";
        }

        this.currentDir = path;
        this.rootDir = path;
        this.flags = flags;
        this.extensions = extensions;
        this.mapper = mapper;
        this.extraOptions = extraCommands;

        // The fallback is date order with descending off. It is used when nothing is stored or the
        // stored text fails to parse.
        SortOrder defaultOrder = SortOrders.BY_DATE.withDirection(false);
        try {
            sortOrder = SortOrders.fromName(PropertyManager.getInstance()
                    .getStringOrDefault("FileDialog.OrderBy", defaultOrder.serialize()));
        }
        catch (Exception e) {
            Logger.logException("FileDialog.mOrderMode", e);
            sortOrder = defaultOrder;
        }
    }

    /**
     * Takes effect on the next listing.
     */
    public void setExtraItems(String[] items) {
        this.extraItems = items;
    }

    public Choice(String title, String startDir, int flags, String[] extensions) {
        this(title, startDir, flags, extensions, null, null);
    }

    /**
     * Replaces the direction command. With change set, it first flips the direction, stores it
     * under FileDialog.OrderBy and relists. The new label names the direction now in effect. Any
     * failure, including a missing dialog, is only logged.
     */
    private void updateAscendingCommand(boolean change) {
        try {
            if (ascendingCommand != null) {
                dialog.removeCommand(ascendingCommand);
            }

            if (change) {
                sortOrder = sortOrder.withDirection(!sortOrder.isDescending());
                PropertyManager.getInstance().setString("FileDialog.OrderBy",
                        sortOrder.serialize());
                dialog.clear();
                refresh();
            }

            ascendingCommand = new Command(sortOrder.isDescending()
                    ? Messages.descendingLabel : Messages.ascendingLabel,
                    1, 16);
            dialog.addCommand(ascendingCommand);
        }
        catch (Exception e) {
            Logger.logException("#updateAscendingCommand", e);
        }
    }

    /**
     * The command's label names the order the next press switches to, found with SortOrders.next.
     */
    private void updateOrderCommand(boolean change) {
        try {
            if (orderCommand != null) {
                dialog.removeCommand(orderCommand);
            }

            SortOrder nextOrder = SortOrders.next(sortOrder);

            orderCommand = new Command(nextOrder.getLabel(), 1,
                    16);
            dialog.addCommand(orderCommand);

            if (change) {
                // Switches to the advertised order while keeping the current direction.
                sortOrder = nextOrder.withDirection(sortOrder.isDescending());
                PropertyManager.getInstance().setString("FileDialog.OrderBy",
                        sortOrder.serialize());
                dialog.clear();
                refresh();
                // Runs again without change so the label moves on to the order after the new one;
                // otherwise it would still name the order just applied.
                updateOrderCommand(false);
            }
        }
        catch (Exception e) {
            Logger.logException("#updateNextOrderModeCommand", e);
        }
    }

    /**
     * Lower-cases only the name, so with extensions {".gpx"} both "a.GPX" and "a.gpx" match.
     */
    private boolean matchesExtension(String name) {
        boolean result = false;

        if (extensions != null) {
            for (int i = 0; i < extensions.length; i++) {
                if (name.toLowerCase().endsWith(extensions[i])) {
                    result = true;
                    break;
                }
            }
        }
        else {
            result = true;
        }

        return result;
    }

    /**
     * Replaces the list with an hourglass message and puts the dialog on screen without reloading.
     */
    public void showLoading(String label) {
        dialog.clear();
        dialog.showMessage(label, IconLoader.loadIcon("hourglass.png"));
        setVisible(false);
    }

    void setVisible(boolean newState) {
        setVisible(newState, -1);
    }

    /**
     * With true, this keeps the current selection when defaultIndex is -1, clears or creates the
     * dialog, re-adds every command and recomputes the option arrays, so copyCommand appears once
     * copySource is set. It then loads the list in ShowFileTask. With false it only displays the
     * existing dialog.
     */
    void setVisible(boolean newState, int defaultIndex) {
        if (newState) {
            if (title == null) {
                title = Messages.defaultTitle;
            }

            if ((dialog != null) && (defaultIndex == -1)) {
                defaultIndex = dialog.getSelectedIndex();
            }

            if (dialog == null) {
                dialog = new FileDialog(title, 227);
            }
            else {
                dialog.clear();
            }

            updateOrderCommand(false);
            updateAscendingCommand(false);
            dialog.addCommand(reloadCommand);

            // Directory options leave out trackCommand and extraOptions, which go on files only.
            dirOptions = withoutNulls(new Command[] {
                    ((flags & 0x2) != 0) ? deleteCommand : null,
                    ((flags & 0x10) != 0) ? infoCommand : null,
                    ((flags & 0x04) != 0) ? chooseCommand : null,
                    ((flags & 0x04) != 0) ? chooseRecursiveCommand : null,
                    ((flags & 0x04) != 0) && (copySource != null) ? copyCommand
                            : null });

            fileOptions = withoutNulls(joinOptions(extraOptions, new Command[] {
                            (AppServices.getInstance().getContactsQuery() != null) ? trackCommand
                                    : null,
                            ((flags & 0x2) != 0) ? deleteCommand : null,
                            ((flags & 0x10) != 0) ? infoCommand : null,
                            ((flags & 0x04) != 0) ? chooseCommand : null,
                            ((flags & 0x04) != 0) ? chooseRecursiveCommand
                                    : null,
                            ((flags & 0x04) != 0) && (copySource != null)
                                    ? copyCommand
                                    : null }));

            if ((flags & 0x10) != 0) {
                dialog.addCommand(aboutCommand);
            }

            // The default command opens the selected entry, and onItemSelected then acts on its
            // id.
            dialog.setDefaultCommand(openCommand);

            dialog.setListener(this);
            TaskExecutor.execute(new ShowFileTask(this, defaultIndex));
        }
        else if (dialog != null) {
            AppController.getDisplay().show(dialog);
        }
    }

    public void show() {
        setVisible(true);
    }

    @Override
    public void commandAction(Command command, Screen displayable) {
        // Read before dispatch. List-wide commands ignore it, and item commands look up the entry
        // at this index.
        int index = dialog.getSelectedIndex();

        // reloadCommand is the shared AppController.defaultStyle command; pressing it hands
        // control to the subclass through onBack.
        if (command == reloadCommand) {
            onBack();
        }
        else if (command == orderCommand) {
            updateOrderCommand(true);
        }
        else if (command == ascendingCommand) {
            updateAscendingCommand(true);
        }
        else if (command == clearRootsCommand) {
            clearAdditionalRoots();
            dialog.clear();
            refresh();
        }
        else if (command == addRootCommand) {
            FileOpenAction action = new FileOpenAction(this, "Root hinzufügen",
                    "Pfad", "", 255, 0);
            action.show();
        }
        else if (command == aboutCommand) {
            showAbout();
        }
        else {
            Object itemObject = dialog.getDialogData(index);

            if (itemObject instanceof ItemDescriptor) {
                ItemDescriptor item = (ItemDescriptor) itemObject;

                if (command == openCommand) {
                    onItemSelected(item);
                }
                else if (command == deleteCommand) {
                    confirmDelete(item);
                }
                else if ((command == chooseCommand)
                        || (command == chooseRecursiveCommand)) {
                    // Only a file (id 3) can become the copy source. A directory (id 2) gets a
                    // hint, and the parent entry is ignored.
                    boolean recursive = command == chooseRecursiveCommand;

                    if (item.id == 2) {
                        Logger.logHint(Messages.invalidSourceMessage);
                    }
                    else if (item.id == 3) {
                        copySource = item;
                        this.recursive = recursive;
                        // Rebuilding the list makes copyCommand available on its entries.
                        setVisible(true);
                    }
                }
                else if (command == copyCommand) {
                    copyItem(item);
                }
                else if (command == infoCommand) {
                    showInfo(item);
                }
                else if (command == trackCommand) {
                    sendTrack(item);
                }
                else if (extraOptions != null) {
                    // Extra options act only on id 3 items and pass the item's label to
                    // onOptionSelected.
                    for (int i = 0; i < extraOptions.length; i++) {
                        if ((command == extraOptions[i]) && (item.id == 3)) {
                            onOptionSelected(command, item.label);
                        }
                    }
                }
            }
        }
    }

    /**
     * The matching command is added only when a contacts query exists. The query receives the
     * mapped name and the item's full label.
     */
    private void sendTrack(ItemDescriptor item) {
        String sourcePath = (mapper != null)
                ? mapper.translateKey(item.value)
                : item.value;
        String fullPath = item.label;
        ContentQuery query = AppServices.getInstance()
                .getContactsQuery();
        if (query != null) {
            query.query(null, null, new String[] { "" }, "ape@map Track",
                    "Track: " + sourcePath, new String[] { fullPath });
        }
    }

    /**
     * Parent entries (id 1) are never offered for deletion; the confirmation text shows the mapped
     * name.
     */
    private void confirmDelete(ItemDescriptor item) {
        String short_ = (mapper != null) ? mapper.translateKey(item.value)
                                         : item.value;

        if ((item.id == 2) || (item.id == 3)) {
            Dialogs.showAlertWithListener(Messages.confirmTitle,
                    StringUtil.format(Messages.deleteConfirmMessage, new String[] { short_ }),
                    new DeleteConfirmation(this, item));
        }
    }

    private void copyItem(ItemDescriptor item) {
        String targetFile = ((item != null) && (item.id == 2))
                ? FileTask.joinPath(item.label, copySource.value)
                : FileTask.joinPath(currentDir, copySource.value);

        if ((copySource != null) && (copySource.label != null)) {
            // The target is compared with the source URL ignoring case.
            if (targetFile.equalsIgnoreCase(copySource.label)) {
                Logger.logHint(Messages.sameFileMessage);
            }
            else {
                qkk executor = new ChoiceListener(this, targetFile);

                // An existing target needs an overwrite confirmation. Otherwise the copy starts at
                // once by passing the confirm command straight to ChoiceListener.
                if (StorageRegistry.isReadable(targetFile)) {
                    String shortName = MapRegistry.getCurrentMap()
                            .localize(targetFile);
                    String message = StringUtil.format(Messages.overwriteMessage,
                            new String[] { shortName });

                    Dialogs.showAlertWithListener(Messages.confirmTitle, message,
                            executor);
                }
                else {
                    executor.commandAction(Dialogs.nextCommand, null);
                }
            }
        }
    }

    /**
     * Splits the mapped name into the name without extension and the extension for the info
     * dialog.
     */
    private void showInfo(ItemDescriptor item) {
        String keyPath = (mapper != null) ? mapper.translateKey(item.value)
                                          : item.value;
        String extension = FileTask.getExtension(keyPath);
        String title = FileTask.stripExtension(keyPath);
        ResponseHandler dialog = new ResponseHandler(this, Messages.infoTitle,
                Messages.infoButton, title, item, extension);
        dialog.show();
    }

    private void showAbout() {
        SelectHandler dialog = new SelectHandler(this, Messages.aboutTitle,
                Messages.aboutText, "");
        dialog.show();
    }

    /**
     * Navigation (ids 1 and 2) needs flag 0x1. A file (id 3) is stored in selectedPath and passed
     * to onPathSelected.
     */
    private void onItemSelected(ItemDescriptor item) {
        try {
            switch (item.id) {
            case 1:
                if ((flags & 1) != 0) {
                    String label = item.label;
                    int hyphenPos = label.lastIndexOf('/', label.length() - 2);

                    if (hyphenPos != -1) {
                        currentDir = label.substring(0, hyphenPos + 1);
                        setVisible(true);
                    }
                    else {
                        Logger.logWarning("Parent: load null!");
                    }
                }

                break;

            case 2:
                if ((flags & 1) != 0) {
                    currentDir = item.label;
                    setVisible(true);
                }

                break;

            case 3:
                selectedPath = item.label;

                onPathSelected(selectedPath);
            }
        }
        catch (Exception ex) {
            Logger.logException("onItemSelected", ex);
        }
    }

    /**
     * Stops any running listing before starting a new ChoiceCommand task. Raising loadGeneration
     * ends an older loop even if cancel() fails.
     */
    final void refresh() {
        if (loadTask != null) {
            loadCancelled = true;

            if (loadTask.isRunning()) {
                try {
                    loadTask.cancel();
                }
                catch (Exception e) {
                    // ignore
                }
            }

            loadCancelled = false;
        }

        loadGeneration++;
        loadTask = new ChoiceCommand(this, "loadDirAsync: " + currentDir, true);
        loadTask.start();
    }

    private Image iconFor(String fileName) {
        return fileName.endsWith(".trk")
                ? IconLoader.loadIcon("track.png")
                : (fileName.endsWith(".gpx")
                ? IconLoader.loadIcon("track.png")
                : IconLoader.loadIcon("file.png"));
    }

    /**
     * Fills the dialog for currentDir in this order: the parent entry, the choose-directory entry,
     * the extra items, then the sorted directory entries.
     */
    void loadDirSync(int index) throws MessageException {
        String dir = currentDir;
        int generation = loadGeneration;

        try {
            // Removed on every load so the root commands appear only on the drive list.
            dialog.removeCommand(addRootCommand);
            dialog.removeCommand(clearRootsCommand);

            if ((dir == null) || dir.equals("file:///")
                    || dir.equals("file://") || dir.length() == 0) {
                dialog.addCommand(addRootCommand);
                dialog.addCommand(clearRootsCommand);
                loadDrives();

                return;
            }

            int bits = 0;

            if ((flags & 1) != 0) {
                dialog.showFileDialog("..", IconLoader.loadIcon("up.png"),
                        new ItemDescriptor(this, 1, dir, null), false, null,
                        parentOptions);
            }

            if ((flags & 32) != 0) {
                dialog.showFileDialog("Verzeichnis wählen \"" + dir + "\"", IconLoader
                        .loadIcon("dot.png"), new ItemDescriptor(this, 3, dir, dir),
                        true, mapper, null);
                // A non-zero bits value means only directories are offered, so files are skipped
                // below.
                bits = 1;
            }

            if ((extraItems != null) && rootDir.equals(currentDir)) {
                for (int i = 0; i < extraItems.length; i++) {
                    String extraItem = extraItems[i];
                    dialog.showFileDialog(extraItem, iconFor(extraItem),
                            new ItemDescriptor(this, 3, extraItem, extraItem),
                            true, mapper, null);
                }
            }

            FileList list = new FileList(0, new String[] { dir }, 1);
            FileEntry[] entries = list.sortedEntries(sortOrder);

            for (int i = 0; i < entries.length; i++) {
                FileEntry entry = entries[i];

                if (entry.directory) {
                    if ((flags & 1) == 0) {
                        continue;
                    }

                    dialog.showFileDialog(entry.getFileName(), IconLoader.loadIcon("directory.png"),
                            new ItemDescriptor(this, 2, entry.getUrl(), entry
                                .getFileName()), true, null, dirOptions);
                }
                else {
                    if ((bits != 0) || !matchesExtension(entry.getFileName())) {
                        continue;
                    }

                    dialog.showFileDialog(entry.getFileName(), iconFor(entry.getFileName()),
                            new ItemDescriptor(this, 3, entry.getUrl(), entry.getFileName()),
                            true, mapper, fileOptions);
                }

                // Checked after each entry is added, so a newer refresh stops this loop quickly.
                if (loadCancelled || (generation != loadGeneration)) {
                    break;
                }
            }
        }
        catch (Exception ex) {
            Logger.logException("loadDirSync() ", ex);
            ex.printStackTrace();
            // Any failure is logged and rethrown as a MessageException that carries the directory.
            throw new MessageException(Messages.loadErrorPrefix + ex.toString(),
                    dir);
        }
    }

    private void loadDrives() {
        Enumeration roots = FileSystemRegistry.listRoots();

        while (roots.hasMoreElements()) {
            String drive = roots.nextElement().toString();
            dialog.showFileDialog(drive, IconLoader.loadIcon("drive.png"),
                    new ItemDescriptor(this, 2, "file:///" + drive, null), false,
                    null, null);
        }

        String[] additionalRoots = getAdditionalRoots();

        for (int i = 0; i < additionalRoots.length; i++) {
            String path = additionalRoots[i];

            if (path.trim().length() > 8) {
                if (!path.endsWith("/")) {
                    path += "/";
                }

                dialog.showFileDialog(path.substring(8), IconLoader.loadIcon("drive.png"),
                        new ItemDescriptor(this, 2, path, null), false, null,
                        null);
            }
        }
    }

    /**
     * Returns an empty array when nothing is stored or reading fails, so callers need no null
     * check.
     */
    private static String[] getAdditionalRoots() {
        String[] result;

        try {
            String items = PropertyManager.getInstance()
                    .getString("AdditionalRoots");
            // 64 is '@', the separator used when the roots are stored
            result = (items != null) ? StringUtil.split(items, 64, 99)
                                     : new String[0];
        }
        catch (Exception e) {
            Logger.logException("getAdditionalRoots", e);
            result = new String[0];
        }

        return result;
    }

    private static void clearAdditionalRoots() {
        try {
            PropertyManager.getInstance().setString("AdditionalRoots", "");
        }
        catch (Exception e) {
            Logger.logException("cleanAdditionalRoots", e);
        }
    }

    /**
     * Stores path only if a test file can be created and deleted there. On failure it logs the
     * problem and stores nothing.
     */
    static void addAdditionalRoot(String path) {
        try {
            /*
             * Prüfe, ob auf dem Root geschrieben werden kann
             */
            String testFile = StringUtil.joinPath(path, "testdir");
            FileTask.createFile(testFile);
            FileTask.delete(testFile);
        }
        catch (Exception e) {
            try {
                Logger.logException2("Auf \"" + path +
                    "\" kann nicht geschrieben werden!", e);

                return;
            }
            catch (Exception e2) {
                Logger.logException("cleanAdditionalRoots", e2);

                return;
            }
        }

        try {
            String roots = PropertyManager.getInstance()
                    .getString("AdditionalRoots");

            // Only a stored root equal to path counts as already present.
            if ((roots != null) && (("@" + roots).indexOf("@" + path + "@") >= 0)) {
                return;
            }

            roots = ((roots != null) ? roots : "") + path + "@";
            PropertyManager.getInstance().setString("AdditionalRoots", roots);
        }
        catch (Exception e) {
            Logger.logException("cleanAdditionalRoots", e);
        }
    }

    /**
     * Subclass hooks: onOptionSelected gets an extra option and the item's label, onBack is called
     * by the reload command, and onPathSelected gets the chosen file's label.
     */
    public abstract void onOptionSelected(Command option, String value);
    public abstract void onBack();
    public abstract void onPathSelected(String selectedPath);
}
