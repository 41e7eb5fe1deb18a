/*
 * Keeps menu entries as Object rows in insertion order and maps list positions back to them.
 * registerCommand and addPageCommand turn map nodes into rows that run through
 * AbstractCommand.defaultCallback. populate must run before selectItem, since only populate fills
 * the index-to-row table that selectItem reads.
 */
package fendelor.apps.commands;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.widget.n5oz;
import javax.microedition.widget.Image;

import onyx.ui.view.ChoiceItem;
import onyx.ui.view.ItemDescriptor;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

/**
 * Registry of menu items and app commands.
 */
public class CommandRegistry implements RemoteApi {
    
    private Vector items = new Vector();
    private Hashtable results = new Hashtable();
    
    @Override
    public Object addCommand(String title,String icon, String label, Receiver click, Object data) {
        // Row slots are title, icon name, receiver, data, label; populate and selectItem read them
        // by these positions.
        Object arr[] = {
                title,icon,click,data,label
        };
        items.addElement(arr);
        return arr;
    }

    public Object registerCommand(MapNode bounds) {
        try {
            // A failed lookup is only logged; the node is added either way.
            MapRegistry.getCurrentMap().getMapState().find(bounds);
        } catch (Exception e) {
            Logger.logException("#MenuItems.registerAppCommand", e);
        }
        return addCommand(bounds.getBounds().getLabel(), bounds.getBounds().getIconName(), bounds.getBounds().getDescription(), AbstractCommand.defaultCallback, bounds);
    }
    
    @Override
    public Object addPageCommand(CommandGroup info, Receiver r,Object data) {
        CallbackCommand cmd = new CallbackCommand(this,info, SideVisibility.NOT_VISIBLE, r,data);
        return registerCommand(cmd);
    }

    @Override
    public boolean containsItem(Object item) {
        // Vector.contains uses equals, which for arrays is identity, so only a row returned by
        // addCommand matches.
        return items.contains(item);
    }

    public void dispose() {
        
    }

    /** Nothing to rebuild: populate reads the rows when the list is filled. */
    @Override
    public void refresh() {
    }

    /** Fills the list with the registered items and remembers each item's index. */
    public void populate(n5oz lv) {
     
        results.clear();
        
        ChoiceItem lav = lv instanceof ChoiceItem ? (ChoiceItem) lv : null;
        int j = items.size();
        for (int i = 0; i < j; i++) {
            Object arr[] = (Object[]) items.elementAt(i);
            String group = (String) arr[0];
            String iconName = (String) arr[1];
            String text = (String) arr[4];
            
            Image h = iconName == null ? null : IconLoader
                    .loadIcon(iconName);
            // A plain list gets only the title and icon, while a ChoiceItem also gets the label
            // text. Whatever index the list returns becomes the key that selectItem looks up.
            int idx = lav == null ? lv.ges8(group, h) : lav
                    .addDescriptor(new ItemDescriptor(group, h, text));
            
            results.put(new Integer(idx), arr);
        }
    }
    
    /**
     * An index the last populate never returned gives false without calling anything. Otherwise
     * the row's receiver gets the row's data slot and the result is true.
     */
    public boolean selectItem(int idx) {
        boolean rv = false;
        Object value = results.get(new Integer(idx));
        if (value != null) {
            Object arr[] = (Object[]) value;
            Receiver click = (Receiver) arr[2];
            click.accept(arr[3]);
            rv=true;
        }
        return rv;        
    }
}
