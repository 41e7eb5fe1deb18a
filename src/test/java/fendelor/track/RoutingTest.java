/*
 * Checks route building against a local directions service, whose base URL goes into the
 * "directions url" setting before each test, and checks the track editor's settings form. A
 * two-point request is decoded into a track whose ends match the requested points, and a one-point
 * request throws. The form is built from real Android views under Robolectric, while a reflective
 * proxy records what the form sets on the editor.
 */
package fendelor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import javax.microedition.midlet.MIDletTest;
import javax.microedition.widget.DisplayManager;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.HostProxy;
import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;
import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import standin.DirectionsService;

/** Routing between two points through the directions service (the stand-in on this machine). */
@RunWith(J2meTestRunner.class)
public class RoutingTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    DirectionsService service;

    @Before
    public void startService() throws Exception
    {
        // the MIDlet's context, as the app sets it once at its start (the settings' record store lives there)
        if (MIDlet.ges8 == null) {
            MIDlet.ges8 = RuntimeEnvironment.getApplication();
        }
        // The service is created first because the setting must hold its URL as read back from
        // getBaseUrl, not one built from the 0 passed in.
        service = new DirectionsService(0);
        PropertyManager.getInstance().setString("directions url", service.getBaseUrl());
    }

    @After
    public void stopService()
    {
        // Runs after each test, also after a failing one.
        service.stop();
    }

    @Test
    public void routeBetweenTwoPointsIsDecoded()
    {
        GeoPoint from = new GeoPoint(47.37689, 8.54169, -1.0F);
        GeoPoint to = new GeoPoint(47.05016, 8.30931, -1.0F);
        Track route = new MapQuestRouteProvider().createTrack(new GeoPoint[] { from, to }, "de", TrackMode.NORMAL);
        // about 40 km: the stand-in gives a point every kilometre
        assertEquals(42, route.getSize());
        TrackPoint first = route.getPoint(0);
        TrackPoint last = route.getPoint(route.getSize() - 1);
        assertEquals(from.getLatitude(), first.getLatitude(), 1e-5);
        assertEquals(from.getLongitude(), first.getLongitude(), 1e-5);
        assertEquals(to.getLatitude(), last.getLatitude(), 1e-5);
        assertEquals(to.getLongitude(), last.getLongitude(), 1e-5);
    }

    @Test(expected = Exception.class)
    public void onePointIsNoRoute()
    {
        // One point gives no pair to route between; any Exception passes.
        new MapQuestRouteProvider().createTrack(new GeoPoint[] { new GeoPoint(47.0, 8.0, -1.0F) }, null, TrackMode.NORMAL);
    }

    /**
     * The track editor's settings: with the route box ticked, the mode picked in the row beside it
     * becomes the editor's routing mode; without a net map ticking the box is refused.
     */
    @Test
    public void editorRoutesInThePickedModeOnlyWithANetMap()
    {
        AppController.setDisplay(DisplayManager.getInstance(
            Robolectric.buildActivity(MIDletTest.Recorder.class).create().resume().get()));
        // Holds the mode and the smoothing flag: the proxy writes setMode and setSmoothed into it
        // and answers getMode and isSmoothed from it, and every other call returns null.
        final Object[] editing = { TrackMode.NORMAL, Boolean.TRUE };
        TrackEditor editor = (TrackEditor) Proxy.newProxyInstance(TrackEditor.class.getClassLoader(),
            new Class<?>[] { TrackEditor.class }, (proxy, m, a) -> {
                if (m.getName().equals("setMode")) editing[0] = a[0];
                if (m.getName().equals("setSmoothed")) editing[1] = a[0];
                return m.getName().equals("getMode") ? editing[0] : m.getName().equals("isSmoothed") ? editing[1] : null;
            });
        // The current map answers getText with "net"; with this map set, routing may be picked.
        MapRegistry.setCurrentMap(new HostProxy().create("getText", "net"));
        try
        {
            View form = (View) new TrackSettingsForm("walk", editor).getContentView();
            List<View> found = new ArrayList<>();
            find(form, found);
            // The indices follow the depth-first order of find, in which the route box comes
            // before the mode choice.
            Spinner modes = (Spinner) found.get(1);
            int route = Arrays.asList(TrackMode.VALUES).indexOf(TrackMode.ROUTE);
            // The listener is called directly with the index of ROUTE in TrackMode.VALUES, as a
            // pick in the spinner would call it.
            modes.getOnItemSelectedListener().onItemSelected(modes, null, route, route);
            assertSame(TrackMode.ROUTE, editing[0]);

            MapRegistry.clearMap();
            CheckBox routeBox = (CheckBox) found.get(0);
            // With no map set, the first click leaves the editor without a mode; the second click
            // must neither tick the box nor set a mode.
            routeBox.performClick();
            assertNull(editing[0]);
            routeBox.performClick();
            assertFalse(routeBox.isChecked());
            assertNull(editing[0]);
        }
        finally
        {
            // Both are static state, so they are reset even on failure, and later tests do not
            // inherit them.
            MapRegistry.clearMap();
            AppController.shutdown();
        }
    }

    /** The check boxes and choices of a form, in order. */
    static void find(View v, List<View> found)
    {
        // Spinner is tested before ViewGroup because a Spinner is itself a ViewGroup, and its
        // children would otherwise be searched.
        if (v instanceof CheckBox || v instanceof Spinner)
            found.add(v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), found);
    }
}
