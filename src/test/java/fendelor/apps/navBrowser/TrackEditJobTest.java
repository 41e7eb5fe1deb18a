package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.microedition.J2meTestRunner;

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
 * J27: the 2-D map's track editor on the shown track places a point, then a second one after the map
 * was dragged, routes between them through the directions service (the stand-in on this machine) and
 * saves the routed track when editing ends through the edit menu's exit. The editor is switched on and
 * given its routing mode and file as its settings form does (TrackSettingsForm, RoutingTest); taps and
 * the drag go to the editor's own pointer handlers, since the 2-D map does not pass them on yet.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackEditJobTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void routeBetweenTwoPlacedPointsIsSaved() throws Exception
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
            // a one-point track starts a new one: a tap places its first point, the next tap after a
            // drag of the map the second, which the directions service routes to
            tap(editor, 100, 100);
            editor.onPointerPress(200, 200);
            editor.onPointerDrag(100, 100);
            editor.onPointerRelease(100, 100);
            tap(editor, 100, 100);
            AppStart.settle(app);
            // exit, the edit menu's first entry, saves the track
            MenuList menu = (MenuList)app.mapScreen.getMenuScreen().updateSprite().getListener();
            assertEquals(Messages.exit, menu.getItemTitle(0));
            menu.handleKey(menu.positionFor(0));
            AppStart.settle(app);
            // saving names the file after its statistics; the points run from the first placed point
            // along the service's route, a point about every kilometre, to the second south-east of it
            // (the drag moved the map 100 pixels up and left, some kilometres on the test map); the
            // destination stays as the track's waypoint, written after them
            String[] saved = folder.getRoot().list();
            assertEquals(1, saved.length);
            assertTrue(saved[0], saved[0].startsWith("walk#") && saved[0].contains("km"));
            List<String> lines = Files.readAllLines(new File(folder.getRoot(), saved[0]).toPath(), StandardCharsets.ISO_8859_1);
            List<String> points = lines.subList(lines.indexOf("--start--") + 1, lines.size());
            assertTrue(points.size() > 10);
            String first = points.get(0), second = points.get(points.size() - 2);
            assertTrue(points.toString(), longitude(second) - longitude(first) > 0.05 && latitude(first) - latitude(second) > 0.05);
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

    /** A tap as the map gives it: press and release at one place. */
    static void tap(TrackPane editor, int x, int y)
    {
        editor.onPointerPress(x, y);
        editor.onPointerRelease(x, y);
    }
}
