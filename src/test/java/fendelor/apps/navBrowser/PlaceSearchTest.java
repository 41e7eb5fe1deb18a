package fendelor.apps.navBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import fendelor.app.util.PropertyManager;
import fendelor.history.History;
import fendelor.lang.Messages;
import standin.LocationSearchService;

/** J29: the place search asks the online search (the stand-in) and a place picked from the results goes into the history. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceSearchTest
{
    @Test
    public void onlineSearchFindsAPlace() throws Exception
    {
        LocationSearchService service = new LocationSearchService(0, new ByteArrayInputStream(
                "Zurich;47.3769;8.5417;city\nZug;47.1662;8.5155\nBern;46.948;7.4474\n".getBytes(StandardCharsets.UTF_8)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
        ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
        NavBrowser app = controller.get();
        try
        {
            AppStart.settle(app);
            if (AppStart.click(AppStart.root(app), Messages.disclaimer[2]))
                AppStart.settle(app);
            if (AppStart.click(AppStart.root(app), Messages.back))
                AppStart.settle(app);
            PropertyManager.getInstance().setString("location search url", service.getBaseUrl());
            History.instance.clear();

            assertTrue(AppStart.pick(app, app.searchListener.getItemTitle(app.searchListener.lastIndex())));
            AppStart.settle(app);
            editText(AppStart.root(app)).setText("Zu");
            assertTrue(AppStart.click(AppStart.root(app), Messages.search));
            AppStart.settle(app);
            // the stand-in answers the places whose names start with the query
            assertTrue(shows(AppStart.root(app), "Zug"));
            assertFalse(shows(AppStart.root(app), "Bern"));
            assertTrue(pickRow(AppStart.root(app), "Zurich"));
            AppStart.settle(app);
            assertEquals("Zurich", History.instance.get(0).getLabel());
        }
        finally
        {
            AppStart.end(controller);
            service.stop();
        }
    }

    /** Picks a row of a list as a tap does: the list's item click on the row showing the label. */
    static boolean pickRow(View v, String label)
    {
        if (v instanceof ListView)
        {
            ListView list = (ListView)v;
            for (int i = 0; i < list.getChildCount(); i++)
                if (shows(list.getChildAt(i), label))
                {
                    int position = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (pickRow(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
    }

    static boolean shows(View v, String label)
    {
        if (v instanceof TextView && label.equals(((TextView)v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
                if (shows(((ViewGroup)v).getChildAt(i), label))
                    return true;
        return false;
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
