package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.microedition.J2meTestRunner;
import javax.microedition.widget.hvnq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.stats.StatsManager;
import fendelor.coord.GpsFix;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.graphics.ui.RecordScreen;
import fendelor.kce.statistic.AltitudeGain;
import fendelor.lang.Messages;
import fendelor.track.Track;

/**
 * The home menu's record entry opens the record screen; start records the fixes as the route,
 * the live statistics show the height gained on the climb, pause and resume open one new segment,
 * stop ends the recording and saves it.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTrackJobTest
{
    /** 30 m of latitude: more than the record interval of 20 m. */
    static final double STEP = 30.0 / 111194.93;

    /** Starts the app through the terms and the map manager to the map screen. */
    static ActivityController<NavBrowser> startToMap() throws Exception
    {
        // the device's GPS: on, and the app may use it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        shadowOf(gps()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<NavBrowser> controller = AppStart.toMap();
        assertTrue(AppStart.onMap(controller.get()));
        return controller;
    }

    static LocationManager gps()
    {
        return (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Connects the GPS through the main menu's GPS screen, back on the map. */
    static void connectGps(NavBrowser app) throws Exception
    {
        assertTrue(AppStart.pick(app, Messages.gps));
        AppStart.settle(app);
        assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
        AppStart.settle(app);
        if (!AppStart.onMap(app) && AppStart.click(AppStart.root(app), Messages.back))
            AppStart.settle(app);
        assertTrue(AppStart.onMap(app));
    }

    static void press(RecordScreen screen, String button, NavBrowser app) throws Exception
    {
        View view = ((hvnq)ReflectionHelpers.getField(screen, button)).ilgi();
        assertTrue(view.isShown());
        view.performClick();
        AppStart.settle(app);
    }

    /** The device's GPS reports fixes northwards in steps of 30 m, 3 m higher each, each once the app has taken the last. */
    static void walk(NavBrowser app, int from, int to) throws Exception
    {
        // the latitude of the last fix the app's location source handed to its listeners
        final double[] delivered = { 0 };
        PositionListener seen = new PositionListener()
        {
            public void onPosition(LocationProvider provider, GpsFix fix)
            {
                if (fix != null)
                    delivered[0] = fix.getLocation().getLatitude();
            }

            public int getPriority()
            {
                return 0;
            }
        };
        app.locationProvider.visitNode(seen);
        for (int i = from; i < to; i++)
        {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(47.3 + i * STEP);
            fix.setLongitude(16.5);
            fix.setAltitude(400 + 3 * i);
            fix.setAccuracy(5);
            fix.setSpeed(1.4f);
            Bundle extras = new Bundle();
            extras.putInt("satellites", 6);
            fix.setExtras(extras);
            for (int n = 0; n < 50 && Math.abs(delivered[0] - fix.getLatitude()) > 1e-7; n++)
            {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(gps()).simulateLocation(fix);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        app.locationProvider.leaveNode(seen);
    }

    @Test
    public void recordPauseAndResumeFromTheHomeMenu() throws Exception
    {
        ActivityController<NavBrowser> controller = startToMap();
        NavBrowser app = controller.get();
        try
        {
            connectGps(app);
            assertTrue(AppStart.pick(app, Messages.RECORD_TRACK));
            AppStart.settle(app);
            RecordScreen screen = (RecordScreen)ReflectionHelpers.getField(app.mapScreen, "cursorHelper");
            assertTrue(screen.isShown());

            // start: a new track named by the time becomes the route, and the statistics run
            press(screen, "startButton", app);
            Track track = app.routeTrack;
            assertTrue(track.getSourceUrl().endsWith(".trk"));
            assertTrue(StatsManager.getInstance().isRunning());
            walk(app, 0, 4);
            assertEquals(4, track.getPoints().getSize());
            assertEquals(90.0, track.stats.getTotalDistance(), 0.5);
            // the live gain in height: three steps of 3 m up
            assertEquals(9, StatsManager.getInstance().getStatistic(AltitudeGain.gainSlot).getIntValue());

            // pause: the track takes no more fixes
            press(screen, "startButton", app);
            assertTrue(track.isFinished());
            int paused = track.getPoints().getSize();
            walk(app, 4, 6);
            assertEquals(paused, track.getPoints().getSize());

            // resume after more than three seconds: the next points open a new segment of the same track
            ReflectionHelpers.setField(screen, "lastActionTime", System.currentTimeMillis() - 4000);
            press(screen, "startButton", app);
            assertFalse(track.isFinished());
            walk(app, 10, 12);
            assertTrue(track == app.routeTrack);
            assertEquals(2, track.recorder.segmentNumber);
            assertEquals(47.3 + 11 * STEP, track.getPoint(track.getPoints().getSize() - 1).getLatitude(), 1e-6);

            // stop: the recording ends, the track is saved, the next start begins a new track
            int recorded = track.getPoints().getSize();
            press(screen, "stopButton", app);
            assertTrue(track.isFinished());
            assertTrue(app.routeTrack == null);
            walk(app, 12, 14);
            assertEquals(recorded, track.getPoints().getSize());
            File saved = new File(track.getSourceUrl().substring("file://".length()));
            assertTrue(saved.getPath(), saved.exists());
            String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(text, text.contains(String.valueOf(47.3 + 11 * STEP).substring(0, 7)));
        }
        finally
        {
            AppStart.end(controller);
        }
    }
}
