package fendelor.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.DisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.MapManagerTest;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;

/**
 * The map screen's menus under the finger: a tap on the menu icon opens the menu bar, a tap on
 * its first icon pops up the main menu's list, and a tap on the list's settings entry runs it (the
 * settings viewer opens). The taps go to the canvas view as Android delivers them on a phone.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTapTest
{
    @Test
    public void aTapOnAMenuEntryRunsIt() throws Exception
    {
        // a phone's touch screen, which takes several fingers (the canvas gets the multi-touch listener)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        MapManagerTest.mapsTree();
        MapManagerTest.openAtlas(app);
        View canvas = (View)DisplayManager.instance.contentView;

        // the menu icon at the bottom left, then the bar's first icon
        tap(app, canvas, 25, canvas.getHeight() - 17);
        tap(app, canvas, 18, canvas.getHeight() - 18);
        MenuList menu = shownListWith(app, Messages.properties);
        assertNotNull(menu);

        ListItem entry = null;
        for (int i = 0; i <= menu.lastIndex(); i++)
            if (Messages.properties.equals(menu.getItemTitle(i)))
                entry = (ListItem)menu.getVisibleItem(i);
        tap(app, canvas, entry.paintX + entry.x + entry.width / 2, entry.paintY + entry.y + entry.height / 2);
        assertTrue(AppController.getDisplay().getCurrentScreen() instanceof PropertyViewer);
        AppStart.end(controller);
    }

    /** The map screen's menu list that is shown and holds the entry. */
    static MenuList shownListWith(NavBrowser app, String title) throws Exception
    {
        for (MenuList list : AppStart.menus(app))
            for (int i = 0; list != null && list.isVisible() && i <= list.lastIndex(); i++)
                if (title.equals(list.getItemTitle(i)))
                    return list;
        return null;
    }

    static void tap(NavBrowser app, View v, int x, int y) throws Exception
    {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.settle(app);
    }
}
