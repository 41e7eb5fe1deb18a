package fendelor.track;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;
import org.robolectric.RuntimeEnvironment;

import fendelor.app.util.PropertyManager;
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
        service = new DirectionsService(0);
        PropertyManager.getInstance().setString("directions url", service.getBaseUrl());
    }

    @After
    public void stopService()
    {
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
        new MapQuestRouteProvider().createTrack(new GeoPoint[] { new GeoPoint(47.0, 8.0, -1.0F) }, null, TrackMode.NORMAL);
    }
}
