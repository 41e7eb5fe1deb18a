package fendelor.tkaz.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import javax.microedition.widget.Graphics;
import org.robolectric.util.ReflectionHelpers;
import app.map.MapLayer2D;
import app.map.MapSymbols;
import app.map.TrackPane;
import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.AppHost;
import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.apps.navBrowser.PlaceSearchTest;
import fendelor.lang.Messages;
import fendelor.lang.StringTableImpl_EN;
import fendelor.license.LicenseManager;
import fendelor.license.ui.ProductMenu;
import fendelor.track.TrackPoint;
import fendelor.track.sport.ServiceBinding;
import fendelor.track.sport.SportTypes;
import fendelor.track.sport.TourRequest;
import fendelor.track.sport.TrackQuery;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import standin.LocationSearchService;
import standin.TourService;

/**
 * A tour search against the tour service (the stand-in on 127.0.0.1) lists the tours that
 * match, and the chosen one is downloaded into the app's tour folder and opened.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourSearchTest
{
    @BeforeClass
    public static void englishTexts()
    {
        new StringTableImpl_EN();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    TourService service;
    File served, touren;

    static void tour(File file, String keys, String points) throws Exception
    {
        Files.write(file.toPath(), ("[track]\r\n(8.49,47.34)\r\n(8.52,47.36)\r\n" + keys + "--start--\r\n" + points)
                .getBytes(StandardCharsets.ISO_8859_1));
    }

    @Before
    public void start() throws Exception
    {
        served = tmp.newFolder("service");
        // a hike of about 3 km, and a premium mountain-bike tour
        tour(new File(served, "Uetliberg.trk"), "sport=0\r\ndifficulty=2\r\n",
                "(8.49,47.34,500.0,1400000000)\r\n(8.50,47.35,600.0,1400001800)\r\n(8.52,47.36,800.0,1400003600)\r\n");
        tour(new File(served, "Pilatus.trk"), "sport=1\r\ndifficulty=3\r\npremium=true\r\n",
                "(8.25,46.97,500.0,1400000000)\r\n(8.26,46.98,900.0,1400001800)\r\n");
        touren = tmp.newFolder("touren");
        service = new TourService(0, served);
        PropertyManager.getInstance().setString("tour search url", service.getBaseUrl());
        // the app host keeps its folders in the temporary folder
        TrackSearchModule.host = (AppHost) Proxy.newProxyInstance(AppHost.class.getClassLoader(),
                new Class[] { AppHost.class }, (proxy, method, args) -> {
                    if (method.getName().equals("translate")) {
                        return "file://" + new File(tmp.getRoot(), (String) args[0]).getAbsolutePath();
                    }
                    Class<?> t = method.getReturnType();
                    return t == boolean.class ? Boolean.FALSE : t == int.class ? Integer.valueOf(0) : null;
                });
    }

    @After
    public void stop()
    {
        service.stop();
        TrackSearchModule.host = null;
        TrackQuery.current = null;
    }

    @Test
    public void foundTourIsDownloadedIntoTheTourFolder() throws Exception
    {
        // a text search as the search form builds it: hiking or mountain bike, up to 20 km
        TrackQuery query = new TrackQuery();
        query.searchMode = 2;
        query.query = "";
        query.distance = 20;
        query.flags = SportTypes.sportFlags[0] | SportTypes.sportFlags[1];
        query.premiumOnly = LicenseManager.getInstance().hasPremiumLicense();
        TrackQuery.current = query;

        ServiceBinding.instance.start();

        // without a premium licence the premium tour is not listed
        assertEquals(1, query.getCount());
        TourRequest chosen = query.getItem(0);
        assertEquals("Uetliberg", chosen.name);
        assertFalse(chosen.isOffline());

        TourLoader loader = new TourLoader(chosen);
        assertTrue(loader.loadTour());
        assertArrayEquals(Files.readAllBytes(new File(served, "Uetliberg.trk").toPath()),
                Files.readAllBytes(new File(touren, "Uetliberg.trk").toPath()));
        TrackPoint first = loader.tour.getPoint(0);
        assertEquals(47.34, first.getLatitude(), 1e-6);
        assertEquals(8.49, first.getLongitude(), 1e-6);
    }

    /**
     * The search form of the started app, as a user reads it: "Tour Name" finds a tour by its name;
     * a later search without hits shows none of the earlier results, and its "No results" is gone
     * once the form was left by Back; the activation dialog's "without activation" goes on to
     * download the tour without asking for a licence, and the tour is opened on the map; "Place
     * name" lists the tours around a place that no installed map holds.
     */
    @Test
    public void theSearchFormDoesWhatItsLabelsSay() throws Exception
    {
        PlaceSearchTest.zentral();
        LocationSearchService places = new LocationSearchService(0, new ByteArrayInputStream("Bern;46.948;7.4474\n".getBytes(StandardCharsets.UTF_8)));
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        try
        {
            PropertyManager.getInstance().setString("tour search url", service.getBaseUrl());
            PropertyManager.getInstance().setString("location search url", places.getBaseUrl());
            search(app, "Tour Name", "Uetliberg");
            assertTrue(AppStart.shows(AppStart.root(app), "Uetliberg"));

            search(app, "Tour Name", "Zugspitze");
            assertFalse(AppStart.shows(AppStart.root(app), "Uetliberg"));
            // the search form opened and left by Back: the next search shows no "No results" of this one
            assertTrue(AppStart.pick(app, Messages.SEARCH_TRACK));
            AppStart.settle(app);
            assertTrue(AppStart.pick(app, Messages.back));
            AppStart.settle(app);

            search(app, "Tour Name", "Uetliberg");
            assertFalse(AppStart.shows(AppStart.root(app), Messages.loadFailedPrefix));
            assertTrue(AppStart.pick(app, "Uetliberg"));
            AppStart.settle(app);
            option(AppStart.root(app), "without activation (without track)").performClick();
            assertTrue(AppStart.pick(app, Dialogs.continueCommand.getLabel()));
            AppStart.settle(app);
            assertTrue(new File(new File(new URI(app.translate("touren")).getPath()), "Uetliberg.trk").exists());
            assertFalse(AppController.getDisplay().getCurrentScreen() instanceof ProductMenu);
            // the downloaded tour is opened on the map, which stays drawn
            assertEquals(47.34, app.getStartPosition().getPoint(0).getLatitude(), 1e-6);
            assertTrue(MapLayer2D.isLayerActive());
            // its line is drawn where it runs, halfway between its points, in the track colour (as opaque)
            TrackPane layer = ((MapLayer2D)ReflectionHelpers.getField(app, "primaryMap")).getLayer();
            Bitmap drawn = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            layer.paint(new Graphics(new Canvas(drawn), 1000, 1000));
            TrackPoint a = (TrackPoint)app.getStartPosition().getPoints().get(0), b = (TrackPoint)app.getStartPosition().getPoints().get(1);
            assertEquals(MapSymbols.trackColor[0] >>> 24, drawn.getPixel((a.sortKey + b.sortKey) / 2 - layer.getOriginX(), (a.sortOrder + b.sortOrder) / 2 - layer.getOriginY()) >>> 24);

            // a place without an installed map: the tours around it are listed
            search(app, "Place name", "Bern");
            assertTrue(AppStart.shows(AppStart.root(app), "Uetliberg"));
        }
        finally
        {
            AppStart.end(controller);
            places.stop();
        }
    }

    /** Opens the tour search from the map's menu and searches in the mode named for the text typed. */
    static void search(NavBrowser app, String modeName, String name) throws Exception
    {
        assertTrue(AppStart.pick(app, Messages.SEARCH_TRACK));
        AppStart.settle(app);
        Spinner mode = (Spinner) find(AppStart.root(app), Spinner.class, null);
        for (int i = 0; i < mode.getCount(); i++)
            if (modeName.equals(String.valueOf(mode.getAdapter().getItem(i))))
                mode.setSelection(i);
        AppStart.settle(app);
        ((EditText) find(AppStart.root(app), EditText.class, null)).setText(name);
        assertTrue(AppStart.pick(app, Messages.search));
        AppStart.settle(app);
    }

    static RadioButton option(View v, String label)
    {
        return (RadioButton) find(v, RadioButton.class, label);
    }

    static View find(View v, Class<?> type, String label)
    {
        if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                View found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null)
                    return found;
            }
        return null;
    }
}
