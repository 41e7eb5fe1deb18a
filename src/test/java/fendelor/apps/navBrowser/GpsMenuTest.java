package fendelor.apps.navBrowser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;

/**
 * From the map screen the main menu's GPS entry opens the GPS menu; "connect" starts the
 * phone's GPS (the automatic source), and the GPS data form shows the fix Android's
 * LocationManager reports.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsMenuTest
{
    @Test
    public void connectingThePhoneGpsShowsItsFix() throws Exception
    {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        // the phone's GPS: the location service the app's context gives
        LocationManager manager = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppStart.ready(app, true);
        assertTrue(AppStart.onMap(app));

        // connect: the GPS menu goes back to the map once the phone's GPS answers
        assertTrue(AppStart.pick(app, Messages.gps));
        AppStart.settle(app);
        assertTrue(AppStart.clickRow(AppStart.root(app), Messages.openGps));
        AppStart.settle(app);
        assertTrue(AppStart.onMap(app));

        // the menu again: connected, it offers the GPS data, which show the fix the phone reports
        assertTrue(AppStart.pick(app, Messages.gps));
        AppStart.settle(app);
        assertTrue(AppStart.clickRow(AppStart.root(app), Messages.gpsInfo));
        AppStart.settle(app);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setAltitude(520);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 6);
        fix.setExtras(extras);
        shadowOf(manager).simulateLocation(fix);
        AppStart.settle(app);

        StringBuilder shown = new StringBuilder();
        texts(AppStart.root(app), shown);
        // the position, the altitude (with the "alt_adjustment" setting) and the satellites
        assertTrue(shown.toString(), shown.indexOf("|N||48°08'13\"||E||11°34'30\"|") >= 0);
        int altitude = 520 + PropertyManager.getInstance().getInt("alt_adjustment");
        assertTrue(shown.toString(), shown.indexOf("|" + altitude + ".0m|") >= 0);
        assertTrue(shown.toString(), shown.indexOf("|Sat.||6|") >= 0);
        AppStart.end(controller);
    }

    static void texts(View v, StringBuilder out)
    {
        if (v instanceof TextView)
            out.append('|').append(((TextView)v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                texts(((ViewGroup)v).getChildAt(i), out);
    }
}
