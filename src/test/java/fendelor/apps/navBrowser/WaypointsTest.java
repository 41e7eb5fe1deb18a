package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.ObjectList;
import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.waypoints.WaypointList;

/**
 * Waypoints typed in (with the coordinate entry) through the edit-key menu's "add" entry
 * lie at the typed coordinates and are listed by the waypoint list.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaypointsTest
{
    @Test
    public void typedWaypointsAreListed() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser browser = controller.get();
        try
        {
            AppStart.ready(browser, true);

            addWaypoint(browser, "4722.6140", "00832.5020", "Zurich");
            addWaypoint(browser, "4657.1400", "00727.1200", "Bern");
            // the typed coordinates (degrees and decimal minutes) are the waypoints' positions
            ObjectList points = browser.getRouteHost().getHandler().getSegments();
            assertEquals(2, points.getSize());
            assertEquals(47 + 22.614 / 60, ((GeoPoint)points.get(0)).getLatitude(), 1e-6);
            assertEquals(8 + 32.502 / 60, ((GeoPoint)points.get(0)).getLongitude(), 1e-6);
            // the module's list (the edit-key entry "waypoints") shows them by name
            WaypointList list = new WaypointList(browser);
            assertEquals(2, list.getCount());
            assertEquals("Zurich", list.getItemTitle(0));
            assertEquals("Bern", list.getItemTitle(1));
        }
        finally
        {
            AppStart.end(controller);
        }
    }

    /** Adds a waypoint as the user does: the edit-key menu's entry, then latitude, longitude and name typed in. */
    static void addWaypoint(NavBrowser browser, String lat, String lon, String name) throws Exception
    {
        assertTrue(AppStart.pick(browser, Messages.ADD_WAYPOINT));
        AppStart.settle(browser);
        List<EditText> fields = new ArrayList<>();
        editTexts(AppStart.root(browser), fields);
        fields.get(0).setText(lat);
        fields.get(1).setText(lon);
        fields.get(2).setText(name);
        assertTrue(AppStart.click(AppStart.root(browser), Messages.OK));
        AppStart.settle(browser);
    }

    static void editTexts(View v, List<EditText> found)
    {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof EditText)
            found.add((EditText)v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                editTexts(((ViewGroup)v).getChildAt(i), found);
    }
}
