package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import javax.microedition.widget.Graphics;
import app.map.MapLayer2D;
import app.map.MapSymbols;
import app.map.TrackPane;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.MenuList;

/**
 * The main menu's track files entry opens the track file chooser on the tracks folder; a .trk
 * and a .gpx picked there are read and shown on the open map, whose area holds them; the map stays drawn.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackFilesJobTest
{
    @Test
    public void mainMenuOpensTrackFiles() throws Exception
    {
        ActivityController<NavBrowser> controller = RecordTrackJobTest.startToMap();
        NavBrowser app = controller.get();
        try
        {
            DestinationJobTest.openTestMap(app);
            String tracks = MapRegistry.getCurrentMap().translate("tracks");
            File dir = new File(tracks.substring("file://".length()));
            // a track of two points as the app writes it
            Track walk = new Track(true, null);
            walk.addPoint(new TrackPoint(new GeoPoint(47.5, 16.5, 400.0F), null, null, 1400000000L));
            walk.addPoint(new TrackPoint(new GeoPoint(47.4, 16.6, 410.0F), null, null, 1400000600L));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "walk.trk")))
            {
                walk.writeTrack(out, 4);
            }
            MapManagerTest.write(new File(dir, "hike.gpx"), "<?xml version=\"1.0\"?><gpx><trk><trkseg>"
                    + "<trkpt lat=\"47.5\" lon=\"16.5\"/><trkpt lat=\"47.4\" lon=\"16.6\"/></trkseg></trk></gpx>");
            for (String file : new String[] { "walk.trk", "hike.gpx" })
            {
                // the entry by its item (its label is the texts' Messages.file)
                MenuList menu = app.mainMenu;
                int entry = -1;
                for (int i = 0; i <= menu.lastIndex(); i++)
                    if (menu.getVisibleItem(i) == NavBrowser.fileItem)
                        entry = i;
                assertTrue(entry >= 0);
                menu.handleKey(menu.positionFor(entry));
                AppStart.settle(app);
                // the chooser lists the file
                assertTrue(AppStart.clickRow(AppStart.root(app), file));
                AppStart.settle(app);
                // read and shown on the open map, which holds its points (a .trk is named after its
                // statistics then)
                assertTrue(AppStart.onMap(app));
                // the map stays drawn under the track
                assertTrue(file, app.currentMap.isActive());
                TrackPane layer = ((MapLayer2D)ReflectionHelpers.getField(app, "primaryMap")).getLayer();
                Track shown = layer.getTrack();
                String name = file.substring(0, 4), type = file.substring(4);
                assertTrue(shown.getSourceUrl(), shown.getSourceUrl().startsWith(tracks + name) && shown.getSourceUrl().endsWith(type));
                assertEquals(file, 2, shown.getSize());
                assertEquals(file, 16.6, ((TrackPoint)shown.getPoints().get(1)).getLongitude(), 1e-6);
                // in view on its first point, and the track the statistics read (with its 10 minutes)
                assertEquals(file, 16.5, app.currentMap.getCenter().getLongitude(), 1e-4);
                assertSame(file, shown, app.getStartPosition());
                // the layer draws this track's points, its line where it runs: halfway between its
                // points, in the track colour (as opaque)
                assertSame(file, shown.getVisiblePoints(), ReflectionHelpers.getField(layer, "items"));
                Bitmap drawn = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                layer.paint(new Graphics(new Canvas(drawn), 1000, 1000));
                TrackPoint a = (TrackPoint)shown.getPoints().get(0), b = (TrackPoint)shown.getPoints().get(1);
                assertEquals(file, MapSymbols.trackColor[0] >>> 24, drawn.getPixel((a.sortKey + b.sortKey) / 2 - layer.getOriginX(),
                        (a.sortOrder + b.sortOrder) / 2 - layer.getOriginY()) >>> 24);
                assertTrue(shown.getSourceUrl(), type.equals(".gpx") || shown.getSourceUrl().endsWith("#0h10.trk"));
            }
        }
        finally
        {
            AppStart.end(controller);
        }
    }
}
