/*
 * Abstract list screen for managing offline maps, grouped through a name-to-group table stored in
 * the "maps_group" property. Loading runs in TaskExecutor tasks: reloadMaps or showProgress puts
 * up a wait state and sets loading, and finishLoad later clears it, rebuilds the two-level list
 * from entries and groupMap, and makes the screen current. ges8 dispatches menu commands and
 * ignores all of them while loading. Group edits are saved at once and redrawn, while per-map
 * commands act on entries at the selected index. Subclasses supply download, onCancel and the
 * other abstract map operations.
 */
package app.map;

import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.qkk;
import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import onyx.ui.view.PlainTextItem;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import fendelor.app.util.CodePointTokenizer;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

public abstract class MapManagementDialog extends ChoiceItem implements qkk
{

    /**
     * cmdInfo is the shared AppController.defaultStyle command, so ges8 matches it by identity and
     * treats it as a cancel.
     */
    private static final Command cmdInfo = AppController.defaultStyle;
    private static final Command cmdOk = new Command(Messages.OK, 4, 2);
    private static final Command cmdDownload = new Command(Messages.downloadLabel, 1, 3);
    private static final Command cmdHelpLink = new Command(Messages.MSG_ACTIVATE, 1, 4);
    private static final Command cmdDelete = new PlainTextItem(Messages.MSG_DELETE);
    private static final Command cmdUpdate = new PlainTextItem(Messages.MSG_UPDATE);
    private static final Command cmdAdd = new Command(Messages.MSG_ADD, 8, 9);
    private static final Command cmdDeactivate = new Command(Messages.MSG_DEACTIVATE, 8, 10);
    private static final Command cmdUnassign = new PlainTextItem(Messages.MSG_UNASSIGN);
    private static final Command cmdActivate = new Command(Messages.MSG_ACTIVATE, 8, 6);
    private static final Command cmdSync = new Command(Messages.MSG_SYNC, 8, 7);
    private static final Command cmdBuy = new Command(Messages.purchaseLabel, 8, 11);
    private static final Command cmdRefresh = new Command(Messages.MSG_REFRESH, 1, 7);
    private static final Command cmdReset = new Command(Messages.MSG_RESET, 1, 11);    
    
    private boolean busy;
    /**
     * Static, so one pending reload request is shared by every instance; resumeOrReload consumes
     * it and starts a background reload instead of only redrawing.
     */
    public static boolean pendingReload = false;
    /**
     * Set by showProgress and cleared by finishLoad; while it is true, ges8 returns without acting
     * on any command.
     */
    private boolean loading;

    private MapGroupForm pendingTask;
    /**
     * Maps behind the list rows, indexed by the selected list index in ges8; applySelection fills
     * it synchronously in its default mode.
     */
    MapDescriptor[] entries;
    /**
     * Map name to group name. parseGroups keeps the first group seen for a name, and every change
     * is written back through saveGroups.
     */
    Hashtable groupMap;
    /**
     * Item menus chosen by buildItem. menuEmpty is for group headers; for online maps Update takes
     * the place of Delete, and Activate and Sync appear only in the owned and all variants.
     */
    private Command[] menuEmpty =
    {
        cmdUnassign
    };
    private Command[] menuDefault =
    {
        cmdDelete, cmdAdd, cmdDeactivate, cmdBuy
    };
    private Command[] menuInstalled =
    {
        cmdUpdate, cmdAdd, cmdDeactivate, cmdBuy
    };
    private Command[] menuOwned =
    {
        cmdDelete, cmdAdd, cmdDeactivate, cmdActivate, cmdSync, cmdBuy
    };
    private Command[] menuAll =
    {
        cmdUpdate, cmdAdd, cmdDeactivate, cmdActivate, cmdSync, cmdBuy
    };
    /**
     * With lastIndex at -1, the check index > lastIndex in ges8 admits only a real selection
     * (index 0 or more).
     */
    private int lastIndex = -1;
    private int maxIndex = -1;

    MapManagementDialog self2 = this;
    private ProgressToast progressIndicator = new ProgressToast(Messages.MSG_ACTIVATE);
    public boolean dirtyFlag = false;
    /** Set when the user cancelled the last loading of the list. */
    public boolean cancelled;
    private AppHost mapSource;
    public GeoPoint mapHolder;

    public MapManagementDialog(AppHost mapSource, GeoPoint mapHolder)
    {
        super(Messages.mapManagement, 229);
        this.mapSource = mapSource;
        this.mapHolder = mapHolder;
        addCommand(cmdInfo);
        addCommand(cmdDownload);
        addCommand(cmdHelpLink);
        // Delete and Reset are never both added: Delete is offered without a dialog, Reset only
        // with one.
        if (!hasDialog())
        {
            this.addCommand(cmdDelete);
        }
        addCommand(cmdOk);
        if (hasDialog())
        {
            addCommand(cmdReset);
        }
        addCommand(cmdRefresh);
        setDefaultCommand(cmdOk);
        setTicker(this);
    }
		
    /**
     * True while the dialog is not shown.
     */
    public boolean isClosed()
    {
        return !isShown();
    }

    /**
     * Rebuilds the list from the maps already known, in the background.
     */
    public void refresh()
    {
        reloadMaps(false, true, false, false);
    }

    /**
     * Maps were copied to the given folder: they are looked up again before the list is rebuilt.
     */
    public void refresh(String path)
    {
        reloadMaps(true, true, false, false);
    }

    /**
     * Makes this dialog current.
     */
    public void show()
    {
        AppController.getDisplay().setCurrent(this);
    }

    /**
     * Selects the first listed map that holds mapHolder.
     */
    public void center()
    {
        // Does nothing until both a point and a loaded list exist.
        if (mapHolder == null || entries == null)
        {
            return;
        }
        for (int i = 0; i < entries.length; i++)
        {
            // Stops at the first map that contains the point even when its path has no list item,
            // so later containing maps are not tried.
            if (entries[i] != null && entries[i].containsPoint(mapHolder))
            {
                int idx = indexOfItem(entries[i].getPath());
                if (idx >= 0)
                {
                    setSelection(idx, true);
                }
                return;
            }
        }
    }

    public void setMapHolder(GeoPoint gp)
    {
    	mapHolder = gp;
    }

    /**
     * Mode 1 rescans maps in the foreground, mode 2 rebuilds in the foreground without rescanning,
     * and any other mode fills entries synchronously from MapCatalog.getSortedMaps(3).
     */
    public void applySelection(int mode, boolean init)
    {
        boolean selectOnly = (mode == 1);
        boolean fullInit = (mode == 2);

        // Registering first gives the property a default (empty groups, hash "0") before it is
        // read.
        PropertyManager.getInstance().registerProperty("maps_group", "", ResourceFilter.DEFAULT);
        // Loading the groups also saves them straight back, so the stored string is rewritten in
        // the form buildGroupString produces.
        this.storeGroups(PropertyManager.getInstance().getString("maps_group"));
        PropertyManager.getInstance().registerProperty("maps_hash", "0", ResourceFilter.DEFAULT);
        int rHash = PropertyManager.getInstance().getInt("maps_hash");
        int hash = MapCatalog.computeMapHash();
        // A changed hash means the set of maps changed: the new hash is saved and, only in the
        // default mode, a background reload starts as well as the synchronous fill below.
        if (rHash != hash)
        {
            PropertyManager.getInstance().setString("maps_hash", "" + hash);
            if (!selectOnly && !fullInit)
            {
                reloadMaps(false, true, init, false);
            }
        }
        if (selectOnly)
        {
            reloadMaps(true, false, init, false);
        }
        else if (fullInit)
        {
            reloadMaps(false, false, init, false);
        }
        else
        {
            entries = MapCatalog.getSortedMaps(3);
            propagateToGroups(entries);

        }
    }

    /**
     * Each catalog with no entries of its own gets the whole descriptor array to merge; catalogs
     * that already have entries are left alone.
     */
    void propagateToGroups(MapDescriptor[] ds)
    {
        for (int i = 0; i < ds.length; i++)
        {
            MapDescriptor d = (MapDescriptor) ds[i];
            if (d.entries == null && d instanceof MapCatalog)
            {
                ((MapCatalog) d).mergeMaps(ds);
            }
        }
    }

    /**
     * Any failure while building or storing the string is swallowed, so groupMap in memory can
     * differ from the stored property.
     */
    private void saveGroups()
    {
        try
        {
            //write out new values
            String grpData = buildGroupString();
            PropertyManager.getInstance().setString("maps_group", grpData);
        }
        catch (Exception e)
        {
        }
    }

    private String getGroupFor(String name)
    {
        return (String) groupMap.get(name);
    }

    /**
     * build a reverse mapping group->[item ...]
     */
    private String buildGroupString()
    {
        Hashtable revMap = new Hashtable();
        Enumeration en = groupMap.keys();
        while (en.hasMoreElements())
        {
            Object item = en.nextElement();
            Object mkey = groupMap.get(item);
            Object gbuf = revMap.get(mkey);
            if (gbuf == null)
            {
                revMap.put(mkey, new StringBuffer(item.toString()).append(','));
            }
            else
            {
                ((StringBuffer) gbuf).append(item.toString()).append(',');
            }
        }
        // build results
        StringBuffer rslt = new StringBuffer();
        en = revMap.keys();
        while (en.hasMoreElements())
        {
            Object mkey = en.nextElement();
            Object gbuf = revMap.get(mkey);
            rslt.append(mkey.toString()).append(',').append(gbuf.toString());
            //remove the trailing comma
            rslt.setCharAt(rslt.length() - 1, ';');
        }
        return rslt.toString();
    }

    /**
     * parse groups from a string representation.
     *
     * @param map destination map if any
     */
    public static Hashtable parseGroups(String grpData, Hashtable map)
    {
        if (map == null)
        {
            map = new Hashtable();
        }
        CodePointTokenizer groupTok = new CodePointTokenizer(grpData, ";");
        while (groupTok.hasMoreTokens())
        {
            String group = groupTok.nextWord();
            CodePointTokenizer itemTok = new CodePointTokenizer(group, ",");
            String groupName = null;
            while (itemTok.hasMoreTokens())
            {
                String item = itemTok.nextWord();
                if (groupName == null)
                {
                    //first item in row is group name
                    groupName = item;
                }
                else
                {
                    // A name equal to the first literal, ignoring case, is stored as that name
                    // with the second literal appended.
                    if (item.equalsIgnoreCase("\u00d6sterreich"))
                    {
                        item += "/S\u00fcdtirol";
                    }
                    // Keys already present win, so entries in the passed map are not overwritten,
                    // and a name listed twice keeps its first group.
                    if (!map.containsKey(item))
                    {
                        map.put(item, groupName);
                    }
                }
            }
        }
        // ensure to have a default group
        if (!map.containsKey("Vektor"))
        {
            map.put("Vektor", "Vektor");
        }
        return map;
    }

    Hashtable storeGroups(String grpData)
    {
        groupMap = parseGroups(grpData, groupMap);
        saveGroups();
        return groupMap;
    }

    /**
     * Distinct group names in use, in enumeration order; ges8 hands them to MapBackListener when a
     * map is added to a group.
     */
    private ObjectList buildNameSet()
    {
        ObjectList usedGroups = new ObjectList();
        Enumeration en = groupMap.elements();
        while (en.hasMoreElements())
        {
            String group = (String) en.nextElement();
            if (!usedGroups.contains(group))
            {
                usedGroups.add(group);
            }
        }
        return usedGroups;
    }

    /**
     * Drops every name assigned to the given group, then saves once.
     */
    private void removeGroup(String name)
    {
        Enumeration en = groupMap.keys();
        while (en.hasMoreElements())
        {
            Object key = en.nextElement();
            if (((String) groupMap.get(key)).equals(name))
            {
                groupMap.remove(key);
                //rewind
                en = groupMap.keys();
            }
        }
        saveGroups();
    }

    void putGroup(String group, String name)
    {
        groupMap.put(name, group);
        saveGroups();
    }

    private void removeEntry(String name)
    {
        groupMap.remove(name);
        saveGroups();
    }

    private void clearGroups()
    {
        groupMap.clear();
        saveGroups();
    }

    /**
     * Command handler. Group commands use the selected row's text as the group or map name and
     * redraw at once with finishLoad(true).
     */
    public void ges8(Command cmd, Screen next)
    {
        int index = getSelectedIndex();
        if (loading)
        {
            return;
        }

        if (cmd == cmdUnassign)
        {
            removeGroup(getItemText(index));
            finishLoad(true);
        }
        else if (cmd == cmdAdd)
        {
            pendingTask = new MapBackListener(this, buildNameSet(), index);
            AppController.getDisplay().setCurrent(pendingTask);
        }
        else if (cmd == cmdDeactivate)
        {
            removeEntry(getItemText(index));
            finishLoad(true);
        }
        else if (cmd == cmdInfo)
        {
            onCancel();
        }
        else if (cmd == cmdHelpLink)
        {
            Dialogs.showLinkMessage(Messages.HELP, Messages.MSG_HELP_TEXT, Messages.moreInfoLabel, "http://maps.example/wiki/index.php/Karte_am_Handy_vorladen");
        }
        else if (cmd == cmdDownload)
        {
            // A confirmation is asked only when a network map exists and foreign map folders are
            // found; otherwise the ToggleListener is called directly as if the back command had
            // been chosen.
            boolean hasNetMap = MapRegistry.hasNetMap();
            boolean modified = (hasNetMap && OfflineMapManager.listForeignMapDirs() != null);
            qkk resultListener = new ToggleListener(this, hasNetMap);
            if (modified)
            {
                Dialogs.showAlertWithListener(Messages.MSG_CONFIRM, Messages.MSG_NO, resultListener);
            }
            else
            {
                resultListener.ges8(Dialogs.backCommand, null);
            }
        }
        else if (cmd == cmdReset)
        {
        	clearGroups();
            finishLoad(true);
        }
        else if (cmd == cmdRefresh)
        {
        	// showProgress sets loading before the refresh task is queued, so further commands are
        	// ignored until finishLoad runs.
        	showProgress();
            postRefresh(true);
        }
        else if (entries.length > index && index > lastIndex)
        {
            MapDescriptor entry = entries[index];
            if (cmd == cmdDelete || cmd == cmdUpdate)
            {
                onCancel();
                // Update and Delete share one confirmation; ResultListener gets the entry and
                // handles the answer.
                Dialogs.showAlertWithListener(Messages.MSG_CONFIRM, StringUtil.format(Messages.deleteConfirmMessage,
                        new String[]
                        {
                            entry.nickName
                        }), new ResultListener(this, entry));
            }
            else if (cmd == cmdActivate)
            {
                if (entry instanceof MapCatalog)
                {
                    ((MapCatalog) entry).getName();
                    // Activation is queued as a MapLoadTask3 only for catalogs and only when
                    // OfflineMapManager allows downloading the entry.
                    if (OfflineMapManager.isDownloadAllowed(entry, true))
                    {
                        TaskExecutor.execute(new MapLoadTask3(this, entry));
                    }
                }
            }
            else if (cmd == cmdSync)
            {
                if (MapRegistry.hasNetMap())
                {
                    AppController.getDisplay().setCurrent(new HidingPane(this));
                }
            }
            else if (cmd == cmdBuy)
            {
                // Purchase dialog with three quantity choices; ModalDismissListener is given the
                // entry and the choice item.
                TypedItem t = new TypedItem(Messages.purchaseLabel, 1);
                t.ges8(Messages.purchaseLabel + " x1", null);
                t.ges8(Messages.purchaseLabel + " x2", null);
                t.ges8(Messages.purchaseLabel + " x4", null);
                t.ges8(entry.getZoom(), true);

                qkk listener = new ModalDismissListener(this, entry, t);
                DisplayItem[] items = new DisplayItem[]
                {
                    t
                };
                Command[] commands = new Command[]
                {
                    AppController.defaultStyle,
                    Dialogs.continueCommand
                };
                Dialogs.showDialog(Messages.purchaseLabel, items, null, listener, null, commands);
            }
            else
            {
                MapCatalog itemCat = (entry instanceof MapCatalog) ? (MapCatalog) entry : null;
                try
                {
                    StringBuffer err = new StringBuffer();
                    // Any other command opens the selected map: readInto returns a status code and
                    // writes details into err.
                    int code = entry.readInto(err);
                    switch (code)
                    {
                        // Status 2 does nothing; status 3 and unknown codes become exceptions with
                        // a message, which the catch below only logs.
                        case 2:
                            break;
                        case 3:
                            throw new Exception(Messages.MSG_NO_MAPS);
                        // Status 0: a catalog first picks the sub-map covering mapHolder, then the
                        // map is downloaded, the layers are updated and the dialog is cancelled.
                        case 0:
                            if (entry instanceof MapCatalog)
                            {
                                ((MapCatalog) entry).selectMapFor(mapHolder);
                            }
                            download(entry);
                            updateLayers();
                            onCancel();
                            return;
                        default:
                        {
                            throw new Exception(Messages.MSG_DOWNLOAD_FAILED + "\n" + err.toString() + "," + entry.nickName);
                        }
                    }
                }
                catch (Exception exc)
                {
                    Logger.logException(" commandAction (MapManagementDialog::commandAction):", exc);
                }
            }
        }
    }

    public void postRefresh(boolean force)
    {
        TaskExecutor.execute(new ConditionalCallback(this, force));

    }

    public void showProgress()
    {
        // finishLoad(false) clears loading and makes the screen current, so loading has to be set
        // after that call to stay true.
        clearItems();
        showMessage(Messages.MSG_WAIT, IconLoader.loadIcon("hourglass.png"));
        finishLoad(false);
        loading = true;
    }

    private void addEntries(MapDescriptor[] entries)
    {
        // buildTree returns top-level nodes with their children; only these two levels are added,
        // and each child is linked to its parent item.
        for (CategoryNode parentNode : (Iterable<CategoryNode>) CategoryNode.buildTree(groupMap, entries))
        {
            ItemDescriptor parent = buildItem(parentNode);
            // A group node without children yields null and is skipped.
            if (parent != null)
            {
                addItem(parent);
                for (CategoryNode childNode : (Iterable<CategoryNode>) parentNode.children)
                {
                    ItemDescriptor item = buildItem(childNode);
                    item.parent = parent;
                    addItem(item);
                }
            }
        }
    }

    /**
     * Group headers get the group menu, the submap label, the checked state and the node index;
     * map rows are labelled with path and URL and get a menu based on their online flag and
     * activation rights.
     */
    private ItemDescriptor buildItem(CategoryNode node)
    {
        ItemDescriptor result = null;
        if (node.descriptor == null)
        {
            if (node.children.getSize() > 0)
            {
                result = new ItemDescriptor(node.name, IconLoader.loadMapIcon(true, false, false));
                result.label = Messages.MSG_SUBMAP;
                result.flags = node.index;
                result.checked = true;
                result.items = menuEmpty;
            }
        }
        else
        {
            MapDescriptor d = node.descriptor;
            // Bit 4 of type marks an online map.
            boolean online = (d.type & 4) != 0;
            result = new ItemDescriptor(d.getPath(), IconLoader.loadMapIcon(false, false, false), d.getUrl(true));

            result.flags = node.index;
            // Activate and Sync are offered only when perspective is enabled, and then only if a
            // license is ready, the map name starts with "Open", or the map is online.
            if (AppController.perspectiveEnabled && (LicenseManager.getInstance().isReady() || d.getName().startsWith("Open") || online))
            {
                result.items = (online) ? menuAll : menuOwned;
            }
            else
            {
                result.items = (online) ? menuInstalled : menuDefault;
            }
        }
        return result;

    }

    /**
     * Ends a load: clears loading and, when show is true, rebuilds the list from entries and
     * groupMap; the screen is made current either way.
     */
    synchronized void finishLoad(boolean show)
    {
        loading = false;
        if (show)
        {
            clearItems();
            addEntries(entries);
            // Selects the first row only when more than two rows were added.
            if (getCount() > 2)
            {
                setSelection(0, true);
            }
        }
        AppController.getDisplay().setCurrent(this);
    }

    /**
     * With background true, the wait message shows inside this list together with the progress
     * toast; otherwise the global progress message is used. All flags go unchanged to MapLoadTask.
     */
    final void reloadMaps(boolean reloadMaps, boolean background, boolean init, boolean localOnly)
    {
        if (background)
        {
            showProgress();
            this.setCommand(progressIndicator);
        }
        else
        {
            AppController.showProgressMessage(true, Messages.loading);
        }

        TaskExecutor.execute(new MapLoadTask(this, reloadMaps, localOnly, background, init));
    }

    public abstract void download(MapDescriptor selected) throws InterruptedException;

    public abstract void onCancel();

    /**
     * With no pending reload, only redraws the current entries.
     */
    public void resumeOrReload()
    {
        if (pendingReload)
        {
            pendingReload = false;
            reloadMaps(false, true, true, false);
        }
        else
        {
            finishLoad(true);
        }
        busy = false;
    }

    public abstract void activate(MapDescriptor entry);

    public abstract MapDescriptor getSelected();

    public abstract void syncAll();

    public abstract void deactivate(MapDescriptor entry);

    public abstract void refreshList();

    public void updateLayers()
    {
        // self2 is always this, so linger is true only when this dialog is an onyx Screen.
        boolean linger = (self2 instanceof onyx.ui.view.Screen);
        TaskExecutor.execute(new ConditionalCallback(this, linger));
    }
}
