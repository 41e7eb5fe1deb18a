package fendelor.apps.navBrowser;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;
import fendelor.ui.MenuList;

/**
 * Each entry of the map screen's main, search, route and destination menus opens its screen (a
 * form, a list, a dialog, or the not-available notice of an entry a licence gates). Left out: exit
 * (ExitTest), close map (MapRouteMenuTest) and set target point (DestinationJobTest), which act on
 * the app or the map and open nothing.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuEntriesTest
{
    @Test
    public void mainMenu() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        eachEntryOpens(controller.get(), controller.get().mainMenu);
        AppStart.end(controller);
    }

    @Test
    public void searchMenu() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        eachEntryOpens(controller.get(), controller.get().searchListener);
        AppStart.end(controller);
    }

    @Test
    public void routeMenu() throws Exception
    {
        ActivityController<NavBrowser> controller = withAtlas();
        eachEntryOpens(controller.get(), (MenuList)controller.get().getMenu());
        AppStart.end(controller);
    }

    @Test
    public void destinationMenu() throws Exception
    {
        ActivityController<NavBrowser> controller = withAtlas();
        eachEntryOpens(controller.get(), controller.get().destinationListener);
        AppStart.end(controller);
    }

    /** The app on its map screen with an atlas open, taken as a net atlas whose tiles can be downloaded (Type bit 0x10). */
    private static ActivityController<NavBrowser> withAtlas() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        MapManagerTest.mapsTree();
        MapManagerTest.openAtlas(controller.get());
        assertTrue(AppStart.onMap(controller.get()));
        controller.get().currentMap.getDescriptor().type |= 0x10;
        return controller;
    }

    /**
     * Picks each entry through the menu's own keys (labels repeat across menus) and checks that
     * something new is shown: another screen or dialog, or a layer drawn over the map (the
     * waypoint list, picked last as it is closed only from its own buttons). Back to the map after each.
     */
    private static void eachEntryOpens(NavBrowser app, MenuList menu) throws Exception
    {
        List<String> acting = Arrays.asList(Messages.exit, Messages.closeMap, Messages.SET_TARGET);
        for (int i = menu.lastIndex(); i >= 0; i--)
        {
            String label = menu.getItemTitle(i);
            if (acting.contains(label))
                continue;
            assertTrue(AppStart.onMap(app));
            Bitmap before = drawn(app);
            menu.handleKey(menu.positionFor(i));
            AppStart.settle(app);
            assertTrue(label, !AppStart.onMap(app) || !before.sameAs(drawn(app)));
            for (int k = 0; k < 3 && !AppStart.onMap(app); k++)
            {
                // a screen's Back or a notice's OK, else the dialog's back key
                if (!AppStart.click(AppStart.root(app), Messages.back) && !AppStart.click(AppStart.root(app), Messages.OK))
                    ((Dialog)MIDlet.currentDialog.getNativeView()).onBackPressed();
                AppStart.settle(app);
            }
        }
    }

    private static Bitmap drawn(NavBrowser app)
    {
        View root = AppStart.root(app);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
