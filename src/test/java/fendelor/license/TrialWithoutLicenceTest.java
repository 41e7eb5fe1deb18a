package fendelor.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.app.util.PropertyManager;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.TrialTimer;

/** Without a licence only the trial timer opens the licensed map levels: 20 minutes, then 10 hours closed. */
@RunWith(J2meTestRunner.class)
public class TrialWithoutLicenceTest
{
    @Before
    @After
    public void endAnyTrial()
    {
        new TrialTimer().run(); // the end of a trial drops its timer
    }

    @Test
    public void aTrialWithTimeLeftOpensTheLevelsWhileItRuns()
    {
        LicenseManager.resetAll();
        MapRegistry.updateFlags(false);
        PropertyManager.getInstance().setString("PTIME", "p300000"); // 5 of 20 minutes used
        TrialTimer.start();

        assertTrue(TrialTimer.isAllowed(3, true));
        assertTrue(TrialTimer.hasFlagAny());
        assertFalse(TrialTimer.isAllowed(3, false)); // no licence flag
    }

    @Test
    public void aTrialThatEndedJustNowStaysClosed()
    {
        LicenseManager.resetAll();
        MapRegistry.updateFlags(false);
        PropertyManager.getInstance().setString("PTIME", "c" + System.currentTimeMillis());
        TrialTimer.start();

        assertFalse(TrialTimer.isAllowed(3, true));
        assertFalse(TrialTimer.hasFlagAny());
    }
}
