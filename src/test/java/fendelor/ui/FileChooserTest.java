/*
 * Drives the app's file chooser in a Robolectric sandbox through its real Android views, with
 * files it writes into sounds/mine on disk. The @Before method builds the activity, creates the
 * files and clicks through to the chooser. Each test then acts through clicks, long presses and
 * dialogs, and checks both the disk and the list rows. The helpers at the bottom are shared by the
 * tests: find searches the view tree, and rows reads every adapter entry. PropertyViewerTest also
 * uses find.
 */
package fendelor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import fendelor.apps.commands.MapRegistry;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;

/**
 * The file chooser (Choice in its FileDialog) as the app opens it: settings, sounds, a sound's
 * edit view, "Auswählen". It lists a folder the test makes in sounds/; a row's actions (long press)
 * rename and delete a file, the Options menu creates a folder.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileChooserTest
{
    /**
     * Kept so that end can shut the activity down after each test.
     */
    ActivityController<NavBrowser> controller;
    NavBrowser app;
    /**
     * The sounds/mine directory, used to check on disk what the chooser did.
     */
    File folder;

    /** Starts the app, makes sounds/mine with a.wav and b.wav, opens the sound chooser and goes into mine. */
    @Before
    public void openTheChooserInTheTestsFolder() throws Exception
    {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        controller = Robolectric.buildActivity(NavBrowser.class).setup();
        app = controller.get();
        AppStart.ready(app, true);
        folder = new File(MapRegistry.getCurrentMap().translate("sounds").substring("file://".length()), "mine");
        folder.mkdirs();
        new File(folder, "a.wav").createNewFile();
        new File(folder, "b.wav").createNewFile();

        // Each click is followed by settle, so the next lookup searches the screen the click
        // opened, not the previous one.
        assertTrue(AppStart.pick(app, Messages.properties));
        AppStart.settle(app);
        assertTrue(AppStart.clickRow(AppStart.root(app), Messages.wod));
        AppStart.settle(app);
        assertTrue(AppStart.click(AppStart.root(app), ">"));
        AppStart.settle(app);
        assertTrue(AppStart.click(AppStart.root(app), "Auswählen"));
        AppStart.settle(app);
        assertTrue(AppStart.click(AppStart.root(app), "mine"));
        AppStart.settle(app);
    }

    @After
    public void end()
    {
        // The field is null when setup failed before the activity was built, and then there is
        // nothing to end.
        if (controller != null)
            AppStart.end(controller);
    }

    @Test
    public void listsTheFolder()
    {
        assertTrue(AppController.getDisplay().getCurrentScreen() instanceof FileDialog);
        // The listing order is not checked; sorting makes it irrelevant, and ".." comes first
        // because '.' sorts below letters.
        assertArrayEquals(new String[] { "..", "a.wav", "b.wav" }, sorted(rows()));
    }

    @Test
    public void createsAFolder() throws Exception
    {
        assertTrue(AppStart.click(AppStart.root(app), Messages.actionsLabel));
        AppStart.settle(app);
        // The Options entries appear in a dialog, so they are searched in that dialog's decor view
        // and not in the activity root.
        assertTrue(AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Messages.aboutLabel));
        enter("new");
        assertTrue(new File(folder, "new").isDirectory());
        assertArrayEquals(new String[] { "..", "a.wav", "b.wav", "new" }, sorted(rows()));
    }

    @Test
    public void renamesAFile() throws Exception
    {
        rowAction("a.wav", Messages.infoLabel);
        enter("c");
        // The typed "c" comes back as c.wav on disk, so the rename keeps the file's extension.
        assertArrayEquals(new String[] { "b.wav", "c.wav" }, sorted(Arrays.asList(folder.list())));
        assertArrayEquals(new String[] { "..", "b.wav", "c.wav" }, sorted(rows()));
    }

    @Test
    public void deletesAFile() throws Exception
    {
        rowAction("b.wav", Messages.delete);
        // Deleting asks for a confirmation, which the next command's label answers.
        assertTrue(AppStart.click(AppStart.root(app), Dialogs.nextCommand.getLabel()));
        AppStart.settle(app);
        assertFalse(new File(folder, "b.wav").exists());
        assertArrayEquals(new String[] { "..", "a.wav" }, sorted(rows()));
    }

    @Test
    public void movingAFileIntoItsOwnFolderLeavesIt() throws Exception
    {
        // Exactly 100 bytes, so the final length check shows that the file kept its content.
        java.io.FileOutputStream out = new java.io.FileOutputStream(new File(folder, "Song.wav"));
        out.write(new byte[100]);
        out.close();
        // Going up and back in makes the list show Song.wav, which was written after the folder
        // was first listed.
        assertTrue(AppStart.click(AppStart.root(app), ".."));
        AppStart.settle(app);
        assertTrue(AppStart.click(AppStart.root(app), "mine"));
        AppStart.settle(app);

        rowAction("Song.wav", Messages.chooseRecursiveLabel);
        AppStart.settle(app);
        rowAction("Song.wav", Messages.copyLabel);
        AppStart.settle(app);
        // the overwrite question, if one is asked, is confirmed
        AppStart.click(AppStart.root(app), Dialogs.nextCommand.getLabel());
        AppStart.settle(app);
        // A length of 100 means the file is neither emptied nor lost.
        assertEquals(100L, new File(folder, "Song.wav").length());
    }

    /** A long press on the row opens its actions; the action is picked there. */
    void rowAction(String row, String action) throws Exception
    {
        ListView list = list();
        int position = rows().indexOf(row);
        // The long-click listener is called directly, with a row view built by the adapter; the
        // position is passed as the row id too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        AppStart.settle(app);
        assertTrue(AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action));
    }

    /** Types the name into the one-field form shown and confirms it. */
    void enter(String name) throws Exception
    {
        // Settles first, because the form comes from the click that precedes this call.
        AppStart.settle(app);
        ((EditText)find(AppStart.root(app), EditText.class)).setText(name);
        assertTrue(AppStart.click(AppStart.root(app), Messages.SELECT));
        AppStart.settle(app);
    }

    ListView list()
    {
        return (ListView)find(AppStart.root(app), ListView.class);
    }

    List<String> rows()
    {
        List<String> rows = new ArrayList<String>();
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++)
            rows.add(((TextView)find(list.getAdapter().getView(i, null, list), TextView.class)).getText().toString());
        return rows;
    }

    static String[] sorted(List<String> names)
    {
        // Works on a copy, so the caller's list keeps its order.
        String[] sorted = names.toArray(new String[0]);
        Arrays.sort(sorted);
        return sorted;
    }

    static View find(View v, Class<?> type)
    {
        // The search is depth-first. A hidden view is never returned, but the children of a hidden
        // group are still searched; the result is null when nothing matches.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE)
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
        {
            View found = find(((ViewGroup)v).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }
}
