/*
 * These tests open the test atlas through withMap, then pick entries of the activity's menu by
 * driving its own key handling, as a key press would. withMap insists that currentMap.isClosed()
 * is true once the atlas is open. Close map is expected to leave the map screen up with isClosed()
 * false. Navigate and map management are both expected to leave a uzv as the current displayable,
 * since the tests hold no licence.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.DisplayManager;
import javax.microedition.widget.uzv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.lang.Messages;
import fendelor.ui.MenuList;

/** The map screen's right (route) menu on an opened map: close map, navigate, map management. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapRouteMenuTest
{
    private static ActivityController<NavBrowser> withMap() throws Exception
    {
        // toMap must come first, because mapsTree derives the maps folder from the current map's
        // translated path.
        ActivityController<NavBrowser> controller = AppStart.toMap();
        MapManagerTest.mapsTree();
        MapManagerTest.openAtlas(controller.get());
        // This is the state every test here starts from, so a failure shows up here rather than in
        // the entry under test.
        assertTrue(controller.get().currentMap.isClosed());
        return controller;
    }

    /** Picks the entry of the right menu through its own keys, as AppStart.pick does. */
    private static void pickRoute(NavBrowser app, String label) throws Exception
    {
        // The menu is cast to MenuList, and indices 0 through lastIndex inclusive are scanned for
        // an exact title match.
        MenuList list = (MenuList)app.getMenu();
        for (int i = 0; i <= list.lastIndex(); i++)
            if (label.equals(list.getItemTitle(i)))
            {
                // positionFor turns the item's index into the value handleKey takes, so the entry
                // is reached through the same path a key press uses.
                list.handleKey(list.positionFor(i));
                AppStart.settle(app);
                return;
            }
        // This is reached only when no title matched, so a renamed or missing entry fails with its
        // label instead of passing silently.
        fail("no entry " + label);
    }

    @Test
    public void closeMapGivesUpTheMap() throws Exception
    {
        ActivityController<NavBrowser> controller = withMap();
        NavBrowser app = controller.get();
        pickRoute(app, Messages.closeMap);
        assertTrue(AppStart.onMap(app));
        // After Close map the activity must still show the map screen while the map reports false
        // from isClosed().
        assertFalse(app.currentMap.isClosed());
        AppStart.end(controller);
    }

    @Test
    public void navigationNeedsALicence() throws Exception
    {
        ActivityController<NavBrowser> controller = withMap();
        NavBrowser app = controller.get();
        // without a licence an alert says it is not available
        pickRoute(app, Messages.startNavigation);
        assertTrue(DisplayManager.instance.getCurrent() instanceof uzv);
        AppStart.end(controller);
    }

    @Test
    public void mapManagementPaneNeedsALicence() throws Exception
    {
        ActivityController<NavBrowser> controller = withMap();
        NavBrowser app = controller.get();
        // The map management entry is checked the same way as navigation, by expecting a uzv as
        // the displayable shown.
        pickRoute(app, Messages.mapManagement);
        assertTrue(DisplayManager.instance.getCurrent() instanceof uzv);
        AppStart.end(controller);
    }
}
