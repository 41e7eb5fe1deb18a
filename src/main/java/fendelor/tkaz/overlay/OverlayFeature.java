/*
 * Adds an overlay entry to the host menu and, when it is picked, shows a form with one check item
 * per supported file in the overlays folder. install must run first, since accept and
 * fillOverlayFiles read the static host it stores. accept saves the screen it replaces in form so
 * the command listener can return to it, and resets changed, which the toggle action sets after
 * refilling. The listener reads the checked names back through selectedOverlays.
 */
package fendelor.tkaz.overlay;

import java.util.Hashtable;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.Form;
import javax.microedition.widget.DisplayItem;

import onyx.ui.view.CheckItem;
import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.Receiver;
import fendelor.apps.commands.RemoteApi;
import fendelor.archive.FileEntry;
import fendelor.archive.FileList;
import fendelor.lang.Messages;
import app.map.OverlayManager;
import fendelor.map.overlay.io.LayerFactory;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

public class OverlayFeature implements Receiver {
    private static OverlayFeature instance;
    private static AppHost host;
    public static Command syncCommand = new Command("Sync", 4, 2);

    /**
     * True once the form has been refilled since it was opened; forces a resync even when the
     * checked names match the applied ones.
     */
    boolean changed;

    Screen form;

    public static String getTitle() {
        return "Overlay";
    }

    public static void install(AppHost host1) {
        host = host1;
        instance = new OverlayFeature();
        host.getMenu().addCommand(Messages.overlayTitle, "info_track.png", RemoteApi.NONE, instance, null);
        host.getMenu().refresh();
    }

    final void fillOverlayFiles(Form overlayForm) {
        try {
            // Clearing first keeps a refill from duplicating items; an exception leaves whatever
            // was already appended and is only logged.
            overlayForm.deleteAll();
            String folder = host.translate("overlays");
            FileList files = new FileList(1, new String[]{ folder });
            int count = files.size();
            for (int i = 0; i < count; ++i ) {
                FileEntry entry = files.get(i);
                String fileName = entry.getFileName();
               if (LayerFactory.isSupported( fileName)) {
                   // The FileEntry rides in the tag, which selectedOverlays and markSelected cast
                   // back to read its file name.
                   overlayForm.append(new CheckItem(fileName, entry));
               }
            }
            markSelected(overlayForm, OverlayManager.getInstance().getOverlayFiles());
        } catch (Exception e) {
            Logger.logException("#fillOverlayFilesToForm", e);
        }
    }

    @Override
    public void accept(Object arg) {
        try {
            this.changed = false;
            Form overlayForm = new Form(Messages.overlayTitle);
            fillOverlayFiles(overlayForm);
            overlayForm.addCommand(AppController.defaultStyle);
            overlayForm.addCommand(syncCommand);
            overlayForm.setCommandListener(new OverlayCommandListener(this, overlayForm));
            // Read before setCurrent, so it holds the screen shown before the overlay form.
            this.form = AppController.getDisplay().getCurrent();
            AppController.getDisplay().setCurrent(overlayForm);
        } catch (Exception e) {
            Logger.logError("#Overlay.onMenuItemSelected() failed!", e);
        }
    }

    static String[] selectedOverlays(Form overlayForm) {
        ObjectList selected = new ObjectList();
        int count = overlayForm.size();
        for (int i = 0; i < count; ++i) {
            DisplayItem item = overlayForm.get(i);
            if (item instanceof CheckItem) {
                CheckItem checkItem = (CheckItem)item;
                if (checkItem.isChecked()) {
                    FileEntry entry = (FileEntry)checkItem.tag;
                    selected.add(entry.getFileName());
                }
            }
        }
        // Names come back in form order; with nothing checked the result is an empty array, not
        // null.
        return (String[])selected.toArray(new String[selected.getSize()]);
    }

    private static void markSelected(Form overlayForm, String[] fileNames) {
        if (fileNames != null) {
            Hashtable selected = new Hashtable();
            int count = fileNames.length;
            for (int i = 0; i < count; ++i ) {
                String fileName = fileNames[i];
                // The Hashtable serves only as a set of names; a duplicate name just overwrites
                // its own entry.
                selected.put(fileName, new Boolean(true));
            }
            count = overlayForm.size();
            for (int i = 0; i < count; ++i ) {
                DisplayItem item = overlayForm.get(i);
                if (item instanceof CheckItem) {
                    CheckItem checkItem = (CheckItem)item;
                    FileEntry entry = (FileEntry)checkItem.tag;
                    // For example, applied files {a.kml} over items a.kml and b.gpx check the
                    // first and uncheck the second.
                    boolean checked = selected.get(entry.getFileName()) != null;
                    checkItem.setChecked(checked);
                }
            }
        }

    }

    @Override
    public String toString() {
        return OverlayFeature.getTitle();
    }
}
