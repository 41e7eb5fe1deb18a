package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.r91s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.map.MapLayer2D;
import app.map.TrackPane;
import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.MapRegistry;
import fendelor.lang.Messages;
import fendelor.track.TrackMode;
import fendelor.ui.DisplayElement;
import fendelor.ui.MenuList;
import standin.DirectionsService;

/**
 * The 2-D map's track editor, opened from the TRACK menu's "Edit Track" (its settings form),
 * on the shown track places a point by a tap on the map, a second one after the map was dragged and
 * a third after another drag; with "Use routing" ticked it routes each leg from the point placed
 * before through the directions service (the stand-in on this machine), without it joins the taps
 * straight; the form's Undo takes the last leg back, a tap puts it again, and the edit menu's exit
 * saves the track under the name given in the form. Taps and drags go to the map screen's canvas as the device delivers
 * them.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackEditJobTest
{
    @Test
    public void routeLegByLegBetweenThreeTappedPointsIsSaved() throws Exception
    {
        DirectionsService service = new DirectionsService(0);
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        NavBrowser app = controller.get();
        try
        {
            PropertyManager.getInstance().setString("directions url", service.getBaseUrl());
            // saving names the file after its statistics; the points run from the first placed point
            // along the service's route, a point about every kilometre, to the third south-east of it
            // (a drag moves the map 100 pixels up and left, some kilometres on the test map; the leg on
            // to the third undone and tapped again); the destination stays as the track's waypoint,
            // written after them
            List<String> lines = drawAndSave(app, "walk", true);
            List<String> points = lines.subList(lines.indexOf("--start--") + 1, lines.size() - 1);
            assertTrue(points.toString(), points.size() > 5);
            String first = points.get(0), second = points.get(points.size() - 1);
            assertTrue(points.toString(), longitude(second) - longitude(first) > 0.05 && latitude(first) - latitude(second) > 0.05);
            // the header's corners (north-west, south-east) hold the points
            assertTrue(lines.get(1) + lines.get(2), longitude(lines.get(1)) <= longitude(first) && longitude(lines.get(2)) >= longitude(second));
            // by two drags, not to the atlas's edge
            assertTrue(points.toString(), longitude(second) - longitude(first) < 0.25 && latitude(first) - latitude(second) < 0.25);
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

    @Test
    public void withoutRoutingTheTapsAreJoinedStraight() throws Exception
    {
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        try
        {
            // the three taps joined by lines (the third undone and tapped again), and the destination
            List<String> lines = drawAndSave(controller.get(), "line", false);
            assertEquals(lines.toString(), 4, lines.size() - 1 - lines.indexOf("--start--"));
        }
        finally
        {
            AppStart.end(controller);
        }
    }

    /**
     * Sets the destination on the test map, opens the track settings from the TRACK menu, names
     * the track, ticks "Use routing" when asked (refused with its hint while smoothing is off) and
     * picks a mode, switches the editor on by Settings, goes back to the map and taps three points
     * with a drag of the map before the second and the third; the form's Undo takes the last back,
     * a tap puts it again; exit saves. Returns the lines of the saved file.
     */
    static List<String> drawAndSave(NavBrowser app, String name, boolean routing) throws Exception
    {
        DestinationJobTest.openTestMap(app);
        assertTrue(AppStart.pick(app, Messages.SET_TARGET));
        AppStart.settle(app);
        TrackPane editor = ((MapLayer2D)ReflectionHelpers.getField(app, "primaryMap")).getLayer();
        assertTrue(AppStart.pick(app, Messages.EDIT_TRACK));
        AppStart.settle(app);
        View form = AppStart.root(app);
        ((EditText)find(form, EditText.class, null)).setText(name);
        if (routing)
        {
            CheckBox smooth = (CheckBox)find(form, CheckBox.class, Messages.smoothLabel), route = (CheckBox)find(form, CheckBox.class, Messages.routeLabel);
            smooth.performClick();
            route.performClick();
            AppStart.settle(app);
            assertTrue(AppStart.shows(AppStart.root(app), Messages.routeNeedsSmoothing));
            assertTrue(AppStart.click(AppStart.root(app), Messages.OK));
            AppStart.settle(app);
            assertFalse(route.isChecked());
            smooth.performClick();
            route.performClick();
            ((Spinner)find(form, Spinner.class, null)).setSelection(Arrays.asList(TrackMode.VALUES).indexOf(TrackMode.ROUTE));
            AppStart.settle(app);
            assertTrue(route.isChecked());
            assertSame(TrackMode.ROUTE, editor.getMode());
        }
        assertTrue(AppStart.click(form, Messages.dx0j));
        AppStart.settle(app);
        back(app);
        // a one-point track starts a new one: a tap places its first point at the map's cursor,
        // the next taps after a drag of the map the second and the third
        View canvas = (View)((r91s)app.mapScreen.getScreen());
        int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
        tap(app, canvas, x, y);
        drag(app, canvas, x, y);
        tap(app, canvas, x, y);
        drag(app, canvas, x, y);
        tap(app, canvas, x, y);
        int size = editor.getTrack().getSize();
        // while the editor holds the bar's menu button, its TRACK button still opens "Edit Track":
        // the menu icon at the bottom left opens the bar
        Object icon = ReflectionHelpers.getField(app.mapScreen, "touchHandler");
        MapScreenMenuTest.tap(app, (Integer)ReflectionHelpers.getField(icon, "left") + 2, (Integer)ReflectionHelpers.getField(icon, "top") + 2);
        MenuList track = MapScreenMenuTest.tapButton(app, 3);
        for (int i = 0; i <= track.lastIndex(); i++)
            if (Messages.EDIT_TRACK.equals(track.getItemTitle(i)))
            {
                DisplayElement row = track.getVisibleItem(i);
                MapScreenMenuTest.tap(app, row.paintX + row.x + row.offsetX + row.width / 2, row.paintY + row.y + row.offsetY + row.height / 2);
            }
        assertFalse(app.mapScreen.getMenuScreen().isVisible());
        assertTrue(AppStart.click(AppStart.root(app), Messages.checkLabel));
        AppStart.settle(app);
        back(app);
        assertTrue(editor.getTrack().getSize() < size);
        // a tap after the undo puts the third point back
        tap(app, canvas, x, y);
        assertEquals(size, editor.getTrack().getSize());
        // exit, the edit menu's first entry, saves the track
        MenuList menu = (MenuList)app.mapScreen.getMenuScreen().updateSprite().getListener();
        assertEquals(Messages.exit, menu.getItemTitle(0));
        menu.handleKey(menu.positionFor(0));
        AppStart.settle(app);
        String tracks = MapRegistry.getCurrentMap().translate("tracks");
        File dir = new File(tracks.substring("file://".length()));
        String[] saved = dir.list((d, f) -> f.startsWith(name + "#"));
        assertEquals(1, saved.length);
        assertTrue(saved[0], !routing || saved[0].contains("km"));
        return Files.readAllLines(new File(dir, saved[0]).toPath(), StandardCharsets.ISO_8859_1);
    }

    /** Leaves the settings form by its Back, to the map. */
    static void back(NavBrowser app) throws Exception
    {
        assertTrue(AppStart.click(AppStart.root(app), Messages.back));
        AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
    }

    static View find(View v, Class<?> type, String text)
    {
        if (type.isInstance(v) && (text == null || text.equals(((TextView)v).getText().toString())))
            return v;
        View found = null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup)v).getChildCount(); i++)
            found = find(((ViewGroup)v).getChildAt(i), type, text);
        return found;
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
