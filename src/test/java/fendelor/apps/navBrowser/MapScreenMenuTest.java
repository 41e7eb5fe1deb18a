package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.map.MapLabel;
import app.map.MapScreen;
import app.map.MenuBarPane;
import fendelor.app.util.ObjectConsumer;
import fendelor.lang.Messages;
import fendelor.ui.MenuList;

/**
 * The map screen's bottom menu bar while the load dialog holds its menu button.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenMenuTest
{
    @Test
    public void loadDialogLeavesTheMenuAndTrackButtonsAndGivesTheOthersBack() throws Exception
    {
        // the device keys are made from the Bluetooth address, which the shadow leaves empty
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        AppStart.ready(app, false);
        MapScreen screen = app.mapScreen;
        MenuBarPane bar = screen.getMenuScreen();
        // kind 4 is the waypoint button, shown from the start
        assertTrue(bar.getItemById(4).hasFlag(1));

        screen.showDialog(true, "open", new ObjectConsumer()
        {
            public void accept(Object o)
            {
            }
        });
        assertFalse(bar.getItemById(4).hasFlag(1));
        assertTrue(bar.getItemById(0).hasFlag(1));
        // the track button stays: its "Edit Track" reaches the track editor's form
        assertTrue(bar.getItemById(3).hasFlag(1));
        assertTrue(bar.pinned);

        screen.showDialog(false, null, null);
        assertTrue(bar.getItemById(4).hasFlag(1));
        assertFalse(bar.pinned);
        AppStart.end(controller);
    }

    /** A tap on the map screen as the device delivers it: to the frame that holds the canvas. */
    public static void tap(NavBrowser app, int x, int y) throws Exception
    {
        View v = (View)((View)((r91s)app.mapScreen.getScreen())).getParent();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
        {
            long t = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        AppStart.settle(app);
    }

    /** Taps the bottom bar's button of that kind and returns the menu it opened. */
    static MenuList tapButton(NavBrowser app, int kind) throws Exception
    {
        MapLabel button = app.mapScreen.getMenuScreen().getItemById(kind);
        tap(app, (button.viewport.left + button.viewport.right) / 2, (button.viewport.top + button.viewport.bottom) / 2);
        MenuList menu = (MenuList)button.getListener();
        // the bar shows the button's menu
        assertEquals(kind, app.mapScreen.getMenuScreen().getSelectedItemId());
        assertSame(menu, ReflectionHelpers.getField(app.mapScreen.getMenuScreen(), "currentSprite"));
        assertTrue(menu.isVisible());
        return menu;
    }

    private static boolean lists(MenuList menu, String label)
    {
        for (int i = 0; i <= menu.lastIndex(); i++)
            if (label.equals(menu.getItemTitle(i)))
                return true;
        return false;
    }

    @Test
    public void trackAndSaveButtonsOpenTheirOwnMenus() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        MapManagerTest.mapsTree();
        MapManagerTest.openAtlas(app);
        // the menu icon at the bottom left opens the bar
        Object icon = ReflectionHelpers.getField(app.mapScreen, "touchHandler");
        tap(app, (Integer)ReflectionHelpers.getField(icon, "left") + 2, (Integer)ReflectionHelpers.getField(icon, "top") + 2);
        assertTrue(app.mapScreen.getMenuScreen().isVisible());

        // TRACK: the home menu with the navigation entries
        MenuList track = tapButton(app, 3);
        assertTrue(lists(track, Messages.stopNavigation));
        assertFalse(lists(track, Messages.mapManagement));
        // SPEICHERN: the route key's menu, another one, with the offline entries
        MenuList save = tapButton(app, 6);
        assertNotSame(track, save);
        assertTrue(lists(save, Messages.mapManagement));
        // the offline entries are there, hidden on a 2-D map
        assertEquals(Messages.offlineDownload, save.findItem(Messages.offlineDownload).toString());
        AppStart.end(controller);
    }
}
