package fendelor.apps.navBrowser;

import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.dsi.ant.plugins.antplus.pcc.AntPlusHeartRatePcc;

import fendelor.app.util.PropertyManager;
import fendelor.lang.Messages;

/**
 * The heart-rate plugin, switched on in its setting, puts its entry into the main menu; its
 * form lists the ANT+ monitor and, started, shows the rate the monitor reports.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeartRateMenuTest
{
    @Test
    public void theStartedMonitorShowsItsRate() throws Exception
    {
        System.setProperty(AntPlusHeartRatePcc.RATE_PROPERTY, "72");
        ActivityController<NavBrowser> controller = AppStart.launch();
        NavBrowser app = controller.get();
        try
        {
            // the user has switched the plugin on (its setting is read when the plugins start)
            PropertyManager.getInstance().setString("ext.HeartRate", "true");
            AppStart.ready(app, true);

            assertTrue(AppStart.pick(app, Messages.HEART_RATE_FORM_TITLE));
            AppStart.settle(app);
            StringBuilder shown = new StringBuilder();
            GpsMenuTest.texts(AppStart.root(app), shown);
            assertTrue(shown.toString(), shown.indexOf("|" + Messages.SERVICE_CHOICE_LABEL + "||ANT+|") >= 0);
            assertTrue(AppStart.click(AppStart.root(app), Messages.START));
            AppStart.settle(app);

            shown = new StringBuilder();
            GpsMenuTest.texts(AppStart.root(app), shown);
            assertTrue(shown.toString(), shown.indexOf("|72 (time: ") >= 0);
        }
        finally
        {
            System.clearProperty(AntPlusHeartRatePcc.RATE_PROPERTY);
            PropertyManager.getInstance().setString("ext.HeartRate", "false");
            AppStart.end(controller);
        }
    }
}
