package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.coord.GeoPoint;
import fendelor.history.History;
import fendelor.history.LocationEntry;
import fendelor.lang.Messages;
import standin.LocationSearchService;

/**
 * The place search from the search menu asks the online search (the stand-in); a place picked
 * from the results goes into the history and opens the map that covers it; picked again from the
 * history, it opens that map too.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceSearchTest
{
    @Test
    public void onlineSearchFindsAPlace() throws Exception
    {
        LocationSearchService service = new LocationSearchService(0, new ByteArrayInputStream(
                "Zurich;47.3769;8.5417;city\nZug;47.1662;8.5155\nBern;46.948;7.4474\n".getBytes(StandardCharsets.UTF_8)));
        zentral();
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser browser = controller.get();
        try
        {
            AppStart.ready(browser, true);
            PropertyManager.getInstance().setString("location search url", service.getBaseUrl());
            History.instance.clear();

            assertTrue(AppStart.pick(browser, browser.searchListener.getItemTitle(browser.searchListener.lastIndex())));
            AppStart.settle(browser);
            // a blank query asks for a place name, and Back closes that prompt
            assertTrue(AppStart.click(AppStart.root(browser), Messages.search));
            AppStart.settle(browser);
            assertTrue(AppStart.shows(AppStart.root(browser), Messages.emptyQueryPrompt));
            assertTrue(AppStart.click(AppStart.root(browser), Messages.back));
            AppStart.settle(browser);
            assertFalse(AppStart.shows(AppStart.root(browser), Messages.emptyQueryPrompt));
            editText(AppStart.root(browser)).setText("Zu");
            assertTrue(AppStart.click(AppStart.root(browser), Messages.search));
            AppStart.settle(browser);
            // the stand-in answers the places whose names start with the query
            assertTrue(AppStart.shows(AppStart.root(browser), "Zug"));
            assertFalse(AppStart.shows(AppStart.root(browser), "Bern"));
            assertTrue(AppStart.clickRow(AppStart.root(browser), "Zurich"));
            AppStart.settle(browser);
            assertEquals("Zurich", History.instance.get(0).getLabel());
            // the map covering the place is opened
            assertTrue(AppStart.onMap(browser));
            assertEquals("Zentral", browser.currentMap.getMap().nickName);

            // a second place, on the open map: the map is centred on it
            pickPlace(browser, "Zug");
            assertEquals("Zug", History.instance.get(0).getLabel());
            assertTrue(AppStart.onMap(browser));
            assertEquals("Zentral", browser.currentMap.getMap().nickName);
            assertEquals(47.1662, browser.currentMap.getCenter().getLatitude(), 0.01);

            // a history entry off the open map opens the map that holds it
            MapManagerTest.mapsTree();
            MapManagerTest.openAtlas(browser);
            assertEquals("Testkarte", browser.currentMap.getMap().nickName);
            assertTrue(AppStart.pick(browser, Messages.history));
            AppStart.settle(browser);
            assertTrue(AppStart.clickRow(AppStart.root(browser), "Zug"));
            AppStart.settle(browser);
            assertEquals("Zentral", browser.currentMap.getMap().nickName);

            // ended and started again in the same process: the history is read again, and a
            // further search adds to it in the saved file
            AppStart.end(controller);
            controller = AppStart.toMap();
            browser = controller.get();
            assertTrue(AppStart.pick(browser, Messages.history));
            AppStart.settle(browser);
            assertTrue(AppStart.shows(AppStart.root(browser), "Zurich"));
            assertTrue(AppStart.click(AppStart.root(browser), Messages.back));
            AppStart.settle(browser);
            pickPlace(browser, "Zug");
            History.instance = new History();
            assertEquals("Zug", History.instance.get(0).getLabel());
            assertEquals(2, History.instance.size());
        }
        finally
        {
            AppStart.end(controller);
            service.stop();
        }
    }

    /** Searches "Zu" from the search menu and picks the place of that name from the results. */
    private static void pickPlace(NavBrowser browser, String name) throws Exception
    {
        assertTrue(AppStart.pick(browser, browser.searchListener.getItemTitle(browser.searchListener.lastIndex())));
        AppStart.settle(browser);
        editText(AppStart.root(browser)).setText("Zu");
        assertTrue(AppStart.click(AppStart.root(browser), Messages.search));
        AppStart.settle(browser);
        assertTrue(AppStart.clickRow(AppStart.root(browser), name));
        AppStart.settle(browser);
    }

    /** A place from the history tapped while no map is open opens the map that holds it. */
    @Test
    public void historyPlaceWithoutAMapOpensOne() throws Exception
    {
        zentral();
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser browser = controller.get();
        try
        {
            History.instance.add(new LocationEntry("Zug", new GeoPoint(47.1662, 8.5155, 0)));
            assertTrue(AppStart.pick(browser, Messages.history));
            AppStart.settle(browser);
            assertTrue(AppStart.clickRow(AppStart.root(browser), "Zug"));
            AppStart.settle(browser);
            assertEquals("Zentral", browser.currentMap.getMap().nickName);
        }
        finally
        {
            AppStart.end(controller);
        }
    }

    /** A map around the places (47 to 48 north, 8 to 9 east) in the app's maps folder. */
    public static void zentral() throws Exception
    {
        File dir = new File(Environment.getExternalStorageDirectory(), "navbr");
        MapManagerTest.write(new File(dir, "maps/schweiz/atlas.mf"), "Version=4\nMapNickName=Schweiz\nmapType0=Karte\nmapName0=Zentral\n");
        MapManagerTest.write(new File(dir, "maps/schweiz/karte/map.mf"), "Version=4\nMapNickName=Zentral\nMapWidth=1024\nMapHeight=1024"
                + "\nRefSection0=0,0,48.0,8.0,1024,0,48.0,9.0,0,1024,47.0,8.0\nRefSection1=1024,0,48.0,9.0,1024,1024,47.0,9.0,0,1024,47.0,8.0\nMapName=Zentral\nMapPrefix=zentral"
                + "\nMapPath=tiles.pk\nProjection=UTM\nTiledColumns=4\nTiledRows=4\nTiledWidth=256\nTiledHeight=256\nEncryptionMode=0\n");
    }

    static EditText editText(View v)
    {
        if (v instanceof EditText && v.getVisibility() == View.VISIBLE)
            return (EditText)v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
            {
                EditText e = editText(((ViewGroup)v).getChildAt(i));
                if (e != null)
                    return e;
            }
        return null;
    }
}
