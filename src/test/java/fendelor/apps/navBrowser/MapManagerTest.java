package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.widget.EditText;
import android.widget.ExpandableListView;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.DisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;

/** The main menu's Maps entry lists the maps of the app's maps folder, and a map picked there is opened. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapManagerTest
{
    static final String MAP = "Version=4\nMapNickName=Testkarte\nMapWidth=768\nMapHeight=768"
            + "\nRefSection0=0,0,48.0,16.0,768,0,48.0,17.0,0,768,47.0,16.0\nMapName=Testkarte\nMapPrefix=test"
            + "\nMapPath=./\nProjection=UTM\nTiledColumns=3\nTiledRows=3\nTiledWidth=256\nTiledHeight=256\n";

    static void write(File f, String text) throws Exception
    {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The app's maps folder holds the atlas "Alpen" with one map, "Testkarte" (its map.mf is returned). */
    public static File mapsTree() throws Exception
    {
        File dir = new File(MapRegistry.getCurrentMap().translate("maps").substring("file://".length()));
        write(new File(dir, "alps/atlas.mf"), "Version=4\nMapNickName=Alpen\nmapType0=Karte\nmapName0=Testkarte\n");
        File mf = new File(dir, "alps/karte/map.mf");
        write(mf, MAP);
        return mf;
    }

    /** Opens the atlas through the main menu's map manager. */
    public static void openAtlas(NavBrowser app) throws Exception
    {
        assertTrue(AppStart.pick(app, Messages.maps));
        AppStart.settle(app);
        assertTrue(DisplayManager.instance.getCurrent() instanceof MapListener);
        assertTrue(AppStart.clickRow(AppStart.root(app), "Alpen"));
        AppStart.settle(app);
    }

    /** Presses the atlas's row in the map manager (its groups opened) long and picks the action from the menu it opens. */
    static void rowAction(NavBrowser app, String atlas, String action) throws Exception
    {
        assertTrue(AppStart.pick(app, Messages.maps));
        AppStart.settle(app);
        ExpandableListView list = ReflectionHelpers.getField(DisplayManager.instance.getCurrent(), "y82u");
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++)
            list.expandGroup(group);
        assertTrue(AppStart.clickRow(AppStart.root(app), atlas, true));
        AppStart.settle(app);
        assertTrue(AppStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action));
        AppStart.settle(app);
    }

    @Test
    public void mapPickedInTheManagerIsOpened() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        File dir = mapsTree().getParentFile().getParentFile().getParentFile();
        // more atlases, and a vector atlas (its group listed last)
        write(new File(dir, "vektor/atlas.mf"), "Version=9\nMapNickName=Vektorkarte World\nMapInfo=vt\nmapType0=Welt\nmapName0=Welt\n");
        write(new File(dir, "vektor/welt/map.mf"), MAP.replace("Testkarte", "Welt"));
        for (String atlas : new String[] { "Ostland", "Spaetland" })
        {
            write(new File(dir, atlas.toLowerCase() + "/atlas.mf"), "Version=4\nMapNickName=" + atlas + "\nmapType0=Karte\nmapName0=" + atlas + "\n");
            write(new File(dir, atlas.toLowerCase() + "/karte/map.mf"), MAP.replace("Testkarte", atlas));
        }

        // the main menu's Maps entry: the manager lists the atlas found in the maps folder; a tap
        // on it opens its map on the map screen
        openAtlas(app);
        assertTrue(AppStart.onMap(app));
        assertEquals("Alpen", app.currentMap.getDescriptor().nickName);
        assertEquals("Testkarte", app.currentMap.getMap().nickName);
        // the map opened to its end: its state is saved
        assertEquals("Alpen", app.getSettings().currentMap.label);

        // the manager opened again, the maps folder unchanged, lists the atlas again
        openAtlas(app);
        assertTrue(AppStart.onMap(app));
        // each tapped row opens its own atlas
        for (String atlas : new String[] { "Spaetland", "Ostland" })
        {
            assertTrue(AppStart.pick(app, Messages.maps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), atlas));
            AppStart.settle(app);
            assertEquals(atlas, app.currentMap.getDescriptor().nickName);
        }
        // a long press acts on its own row's atlas: Clear map asks for it by name and removes it alone
        rowAction(app, "Spaetland", Messages.MSG_DELETE);
        assertTrue(AppStart.shows(AppStart.root(app), "Wanna 'Spaetland' really delete?"));
        assertTrue(AppStart.click(AppStart.root(app), Messages.next));
        AppStart.settle(app);
        assertFalse(new File(dir, "spaetland").exists());
        assertTrue(new File(dir, "vektor").exists());
        // Add to Group puts the pressed row's atlas (here the vector atlas, a group's child) into the group
        rowAction(app, "Vektorkarte World", Messages.MSG_ADD);
        ((EditText)AppStart.root(app).findFocus()).setText("Sued");
        assertTrue(AppStart.click(AppStart.root(app), "Hinzufügen"));
        assertTrue(PropertyManager.getInstance().getString("maps_group").contains("Sued,Vektorkarte World;"));
        AppStart.end(controller);
    }
}
