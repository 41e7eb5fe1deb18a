/*
 * Checks that, with the background setting on, the phone GPS connected through the GPS menu stops
 * when the app leaves the foreground and starts again on return. The test grants fine location,
 * enables the shadow GPS provider, connects, feeds fixes through the fix helper and reads
 * LocationProvider.instance's state after each step. The importance helper sets the process
 * importance ActivityManager reports before the controller pauses or resumes. The setting is
 * switched back off in finally, because PropertyManager's instance outlives the test.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.coord.LocationProvider;
import fendelor.lang.Messages;

/**
 * With "gps deactivate background" set, the connected phone GPS stops while the app is in
 * the background and starts again when it comes back; the next fix reaches the map.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsBackgroundTest
{
    @Test
    public void theGpsStopsInTheBackgroundAndStartsAgainOnReturn() throws Exception
    {
        // The permission is granted before launch so the app may use the location service from its
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        LocationManager manager = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled on the shadow before the app is ready and before the
        // connect.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppStart.ready(app, true);
        PropertyManager.getInstance().setString("gps deactivate background", "true");
        try
        {
            // connect through the GPS menu; the first fix comes
            assertTrue(AppStart.pick(app, Messages.gps));
            AppStart.settle(app);
            assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
            AppStart.settle(app);
            fix(manager, 48.137, app);
            // The state is compared as a plain number: 1 after a fix while connected here, 3 after
            // the pause below.
            assertEquals(1, LocationProvider.instance.getState());

            // another app comes to the front: the GPS stops
            importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
            // The importance is set before pause, so the process already reads as cached when the
            // pause runs.
            controller.pause();
            AppStart.settle(app);
            assertEquals(3, LocationProvider.instance.getState());

            // back in front: it starts again and its fix reaches the map
            importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            // Likewise the foreground importance is in place before resume runs.
            controller.resume();
            AppStart.settle(app);
            fix(manager, 48.2, app);
            assertEquals(1, LocationProvider.instance.getState());
            // The map's location must match the second fix to four decimal places, showing that
            // fixes after the restart reach the map.
            assertEquals(48.2, app.mapScreen.getCurrentLocation().getLatitude(), 1e-4);
        }
        finally
        {
            // Switched back off so the next test doesn't start with the GPS stopping in the
            // background.
            PropertyManager.getInstance().setString("gps deactivate background", "false");
            AppStart.end(controller);
        }
    }

    /**
     * Replaces the shadow ActivityManager's process list with one entry for this process at the
     * given importance, which the app can read back as its own.
     */
    static void importance(int importance)
    {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = RuntimeEnvironment.getApplication().getPackageName();
        info.importance = importance;
        ActivityManager am = (ActivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    static void fix(LocationManager manager, double latitude, NavBrowser app) throws InterruptedException
    {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(11.575);
        fix.setAltitude(520);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        // The fix carries an elapsed-realtime stamp of now alongside its wall-clock time.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        // The satellite count rides in the extras under the satellites key.
        extras.putInt("satellites", 6);
        fix.setExtras(extras);
        // simulateLocation hands the fix to the shadow's listeners; settling lets the app take it
        // in before the caller checks.
        shadowOf(manager).simulateLocation(fix);
        AppStart.settle(app);
    }
}
