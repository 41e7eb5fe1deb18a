package app.map;

import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.TrialTimer;
import fendelor.ui.AppController;
import fendelor.ui.MenuList;

public abstract class MenuBarPane extends MenuPane {
    private MapLabel	menuButton = new MapLabel(0, "menu.png", "MENU", 9, true);
    private MapLabel	searchButton = new MapLabel(1, "search.png", "SUCHE", 9, true);
    private MapLabel	zoomButton = new MapLabel(2, "zoom.png", "ZOOM", 9, true);
    private MapLabel	trackButton = new MapLabel(3, "track.png", "TRACK", 9, true);
    private MapLabel	wpButton = new MapLabel(4, "wp.png", "WP", 9, true);
    private MapLabel	nmsButton = new MapLabel(5, "nms.png", "NMS", 9, true);
    private MapLabel	saveButton = new MapLabel(6, "download.png", "SPEICHERN", 9, true);
    /** Set while the load dialog holds the menu button: the bar stays open and is not closed by a drag. */
    public boolean pinned;
    /** Flags of the other buttons, kept while the dialog mode hides them. */
    private int[] dialogFlags;

    /**
     * Field initialisers have run by this point, so every button exists when the first layout
     * happens here.
     */
    public MenuBarPane(int x, int y){
        super(null, x, y);
        handlePointerPress(x, y);
    }

    public abstract int getSelectedIndex();

    public MapLabel updateSprite(){
        return menuButton;
    }

    public MapLabel hasOtherSelectable(){
        return searchButton;
    }

    public MapLabel showPopupDown(){
        return trackButton;
    }

    public MapLabel showPopupUp(){
        return wpButton;
    }

    public abstract void moveSelection(int delta);

    /**
     * Factor of the relative zoom entries: the zoom level the map shows now, so "Zoom(+) 2x"
     * doubles it.
     */
    public abstract int getZoomFactor();

    /**
     * Applies a zoom entry to the map: a map index, or a negative zoom level of the first map.
     */
    public abstract void setZoom(int zoom);

    public MapLabel getSaveButton(){
        return saveButton;
    }

    @Override
    public void setSize(int x, int y){
        super.setSize(x, y);
        // Any exception from the layout is logged so that resizing itself still completes.
        try {
            handlePointerPress(x, y);
        } catch(Exception e){
            Logger.logError("MenuBarPane_Main.initSize: " + e.toString());
        }
    }

    /**
     * Lays out the menu bar buttons; the last entry is only added when the view is too small or not in touch mode.
     */
    private void handlePointerPress(int px, int py){
        MapLabel[] labels;
        // With the extra entry the array has eight labels; without it seven. The last index is
        // passed as the second argument.
        if(fitsInView(6) && AppController.touchMode)
        { labels = new MapLabel[] {menuButton, searchButton, saveButton, zoomButton, trackButton, wpButton, nmsButton}; }
        else
        { labels = new MapLabel[] {menuButton, searchButton, saveButton, zoomButton, trackButton, wpButton, nmsButton, nextItem}; }

        layoutItems(labels, labels.length - 1);
    }

    public void showZoomMenu(MapDescriptor ct){
        buildZoomMenu(ct);
    }

    public void hideMenu(){
        setBusy(false);
    }

    /**
     * Passing true only clears dirty; false moves the selection to id 1000000, which none of the
     * seven labels above uses.
     */
    public void setBusy(boolean b) {
        if(b){
            dirty = false;
        }
        else {
            selectItemById(1000000);
        }
    }

    /**
     * In dialog mode the menu button (which then carries the dialog's list) is selected and, besides
     * it, only the track button is shown, whose "Edit Track" reaches the track editor's form (Undo,
     * Stop) while the editor holds the menu button; leaving it gives the other buttons back the
     * shown flag they had before.
     */
    public void setDialogMode(boolean on) {
        MapLabel[] others = {searchButton, zoomButton, wpButton, nmsButton, saveButton};
        if (on) {
            if (dialogFlags == null) {
                dialogFlags = new int[others.length];
                for (int i = 0; i < others.length; i++) {
                    dialogFlags[i] = others[i].flags & 1;
                    others[i].removeFlag(1);
                }
            }
            selectItemById(0);
        } else if (dialogFlags != null) {
            for (int i = 0; i < others.length; i++) {
                others[i].addFlag(dialogFlags[i]);
            }
            dialogFlags = null;
        }
        pinned = on;
    }

    /**
     * Shows page 0 (the first buttons) or, for any other value, the second page, at the rest
     * position a finished fling leaves.
     */
    public void setPage(int page) {
        wrap = page != 0;
        offsetX = wrap ? width : 0;
    }

    /**
     * True when the last tap chose an entry rather than working in the selected button's open list.
     */
    public boolean hasSelection() {
        return !isSelectable();
    }

    public void reset3(){
        dirty = false;
        reset();
        selectItemById(0);
    }

    private void buildZoomMenu(MapDescriptor ct){
        MapCatalog dm = null;
        // The menu is built only once: after the listener is set, later calls do nothing.
        // Non-catalog maps get only the zoom entry.
        if(ct.isDownloadable() && zoomButton.getListener() == null){
            if(ct instanceof MapCatalog){ dm = (MapCatalog)ct; }

            MenuList smv = new ValueSelector(this);
            int zl = 0;                      //Zoomlevel ist 3D_ZOOM ?
            try {
                String zoom = PropertyManager.getInstance().getStringOrDefault("prop_3d_zoom", "1");
                // "1" selects entry 0, anything else entry 1; a failed read leaves entry 0.
                zl = zoom.equals("1") ? 0 : 1;
            } catch(Exception ex){}

            smv.setOwner(this);

            if(dm != null){
                TypedName[] ti = dm.getMapEntries();
                if(ti.length > 1){
                    for (int i = 0; i < ti.length; i++) {
                        // Entries are added in reverse, so the last map entry is listed first.
                        int ii = ti.length - i - 1;
                        if(TrialTimer.isAllowed(ii, false)){
                            smv.addIconItem(IconLoader.loadIconForced("l_map.png"),  ti[ii].type, new Integer(ii));
                        } else {
                            smv.addIconItem(IconLoader.loadIconForced("d_map.png"),  ti[ii].type, new Integer(ii));
                        }
                    }
                } else {
                    // Catalogs with zero or one map entries get a single "1:1" entry with value 0.
                    smv.addIconItem(IconLoader.loadIconForced("l_map.png"),  "1:1", new Integer(0));
                }
            }

            // The "Zoom(+) 2x" entry with value -2 is always appended last.
            smv.addIconItem(IconLoader.loadIconForced("l_map.png"),  "Zoom(+) 2x  ", new Integer(-2));

            smv.relayout();

            // The selection is set only after relayout has placed the entries.
            smv.moveSelection(zl, true);
            zoomButton.setListener(smv);
        }
    }
}
