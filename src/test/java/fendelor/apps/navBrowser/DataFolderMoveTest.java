package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.app.util.StorageRoot;
import fendelor.lang.Messages;
import fendelor.ui.Dialogs;

/**
 * A new storage root picked while the app folder lies on another: the question offers OK and
 * cancel. Cancel with both options (copy the maps, delete the old folder) moves the old folder to
 * the new root; OK keeps the old folder as the app's folder.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataFolderMoveTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void oldFolderIsMovedToTheChosenRoot() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        File old = new File(Environment.getExternalStorageDirectory(), "navbr");
        File card = askToMove(app, old);
        assertTrue(AppStart.click(AppStart.root(app), Dialogs.CANCEL.getLabel()));
        AppStart.settle(app);

        assertTrue(new File(card, "navbr/maps/alps.map").isFile());
        assertFalse(old.exists());
        AppStart.end(controller);
    }

    @Test
    public void aFailedMoveIsNotReportedDone() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        File old = new File(Environment.getExternalStorageDirectory(), "navbr");
        // the chosen root lies below a file: its folder can't be made, the copy fails
        askToMove(app, old, new File(folder.newFile("card"), "sub"));
        assertTrue(AppStart.click(AppStart.root(app), Dialogs.CANCEL.getLabel()));
        AppStart.settle(app);

        assertTrue(AppStart.shows(AppStart.root(app), Messages.saveTitle));
        assertFalse(AppStart.shows(AppStart.root(app), Messages.saveDone));
        assertTrue(new File(old, "maps/alps.map").isFile());
        AppStart.end(controller);
    }

    @Test
    public void okKeepsTheOldFolder() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        File old = new File(Environment.getExternalStorageDirectory(), "navbr");
        String appFolder = PropertyManager.getInstance().getString("app");
        File card = askToMove(app, old);
        assertTrue(AppStart.click(AppStart.root(app), Dialogs.OK.getLabel()));
        AppStart.settle(app);

        // the old folder stays the app's folder, and the notice says so
        assertEquals(appFolder, PropertyManager.getInstance().getString("app"));
        assertTrue(new File(old, "maps/alps.map").isFile());
        assertFalse(new File(card, "navbr").exists());
        assertTrue(AppStart.shows(AppStart.root(app), "Das alte Verzeichnis wird beibehalten!\n" + Messages.DIRECTORY_HINT));
        AppStart.end(controller);
    }

    /** The storage choice as the start shows it with two roots, the card picked: the folder question. */
    private File askToMove(NavBrowser app, File old) throws Exception
    {
        return askToMove(app, old, folder.newFolder("card"));
    }

    private File askToMove(NavBrowser app, File old, File card) throws Exception
    {
        new File(old, "maps").mkdirs();
        Files.write(new File(old, "maps/alps.map").toPath(), "map".getBytes());
        StorageRoot[] roots = { new StorageRoot("file://" + card.getPath() + "/", 64000000000L),
                new StorageRoot("file://" + old.getParent() + "/", 32000000000L) };
        Dialogs.showSelection(Messages.selectStorage, new String[] { "card", "internal" },
                new ItemSelectListener(app, roots, PropertyManager.getInstance().getString("app")), null);
        AppStart.settle(app);
        assertTrue(ErrorReportTest.pickInList(AppStart.root(app), "card"));
        AppStart.settle(app);
        return card;
    }
}
