package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.map.MapLayer2D;
import app.map.TrackPane;
import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;
import fendelor.track.Track;
import fendelor.track.TrackMode;
import fendelor.ui.MenuList;
import standin.DirectionsService;

/**
 * J27: the 2-D map's track editor on the shown track places a point by a tap on the map, a second
 * one after the map was dragged and a third after another drag, routes each leg from the point
 * placed before through the directions service (the stand-in on this machine) and saves the routed
 * track when editing ends through the edit menu's exit. The editor is switched on and given its
 * routing mode and file as its settings form does (TrackSettingsForm, RoutingTest); taps and drags
 * go to the map screen's canvas as the device delivers them.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackEditJobTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void routeLegByLegBetweenThreeTappedPointsIsSaved() throws Exception
    {
        DirectionsService service = new DirectionsService(0);
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        NavBrowser app = controller.get();
        try
        {
            PropertyManager.getInstance().setString("directions url", service.getBaseUrl());
            DestinationJobTest.openTestMap(app);
            assertTrue(AppStart.pick(app, Messages.SET_TARGET));
            AppStart.settle(app);
            TrackPane editor = ((MapLayer2D)ReflectionHelpers.getField(app, "primaryMap")).getLayer();
            Track track = editor.getTrack();
            editor.setFileName("file://" + new File(folder.getRoot(), "walk.trk").getPath());
            editor.setMode(TrackMode.NORMAL);
            editor.setTrackingEnabled(true);
            // a one-point track starts a new one: a tap places its first point at the map's cursor,
            // the next taps after a drag of the map the second and the third
            View canvas = (View)((r91s)app.mapScreen.getScreen());
            int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
            tap(app, canvas, x, y);
            drag(app, canvas, x, y);
            tap(app, canvas, x, y);
            drag(app, canvas, x, y);
            tap(app, canvas, x, y);
            // exit, the edit menu's first entry, saves the track
            MenuList menu = (MenuList)app.mapScreen.getMenuScreen().updateSprite().getListener();
            assertEquals(Messages.exit, menu.getItemTitle(0));
            menu.handleKey(menu.positionFor(0));
            AppStart.settle(app);
            // saving names the file after its statistics; the points run from the first placed point
            // along the service's route, a point about every kilometre, to the second south-east of it
            // (each drag moves the map 100 pixels up and left, some kilometres on the test map) and on
            // from the second to the third; the destination stays as the track's waypoint, written
            // after them
            String[] saved = folder.getRoot().list();
            assertEquals(1, saved.length);
            assertTrue(saved[0], saved[0].startsWith("walk#") && saved[0].contains("km"));
            List<String> lines = Files.readAllLines(new File(folder.getRoot(), saved[0]).toPath(), StandardCharsets.ISO_8859_1);
            List<String> points = lines.subList(lines.indexOf("--start--") + 1, lines.size() - 1);
            assertTrue(points.size() > 20);
            String first = points.get(0), third = points.get(points.size() - 1);
            assertTrue(points.toString(), longitude(third) - longitude(first) > 0.1 && latitude(first) - latitude(third) > 0.1);
            // the header's corners (north-west, south-east) hold the points
            assertTrue(lines.get(1) + lines.get(2), longitude(lines.get(1)) <= longitude(first) && longitude(lines.get(2)) >= longitude(third));
            // by the drags, not to the atlas's edge
            assertTrue(points.toString(), longitude(third) - longitude(first) < 0.3 && latitude(first) - latitude(third) < 0.3);
            // leg by leg: each point lies south-east of the one before (the service gives five decimals)
            for (int i = 1; i < points.size(); i++)
                assertTrue(points.toString(), longitude(points.get(i)) > longitude(points.get(i - 1)) - 1e-5
                        && latitude(points.get(i)) < latitude(points.get(i - 1)) + 1e-5);
        }
        finally
        {
            AppStart.end(controller);
            service.stop();
        }
    }

    static double longitude(String point)
    {
        return Double.parseDouble(point.substring(1, point.indexOf(',')));
    }

    static double latitude(String point)
    {
        return Double.parseDouble(point.split(",")[1]);
    }

    /** A touch as the device delivers it: to the frame that holds the canvas, which hands it on. */
    static void touch(View canvas, int action, float x, float y)
    {
        View v = (View)canvas.getParent();
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap on the map: press and release at one place, a while after the last touch (no double tap). */
    static void tap(NavBrowser app, View canvas, int x, int y) throws Exception
    {
        Thread.sleep(300);
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        touch(canvas, MotionEvent.ACTION_UP, x, y);
        AppStart.settle(app);
    }

    /** Drags the map 100 pixels up and left from the given place. */
    static void drag(NavBrowser app, View canvas, int x, int y) throws Exception
    {
        Thread.sleep(300);
        touch(canvas, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++)
            touch(canvas, MotionEvent.ACTION_MOVE, x - 10 * i, y - 10 * i);
        touch(canvas, MotionEvent.ACTION_UP, x - 100, y - 100);
        AppStart.settle(app);
    }
}
