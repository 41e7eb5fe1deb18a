/*
 * Builds two anonymous BasePlugin subclasses after LicenseManager.resetAll, one gated by
 * SERVICE_ID_5 and one not, and reads from a shared counter which of their onInit methods ran
 * while they were constructed.
 */
package fendelor.plugins;

import static org.junit.Assert.assertEquals;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.license.LicenseConstants;
import fendelor.license.LicenseManager;

/** Without a licence for SERVICE_ID_5 the plugins it gates (Overlay, Navigate-to) are not started. */
@RunWith(J2meTestRunner.class)
public class LicenceGatePluginTest
{
    /**
     * Static so that the anonymous subclasses can add to it; Overlay adds 1 and History adds 10,
     * so 10 means only History started, 11 both, and 0 neither.
     */
    static int started;

    @Test
    public void aLicensedPluginStaysOffWithoutItsLicence()
    {
        LicenseManager.resetAll();
        started = 0;
        new BasePlugin("Overlay", true, false, LicenseConstants.SERVICE_ID_5)
        {
            @Override
            public void onInit()
            {
                started++;
            }
        };
        new BasePlugin("History", true, false)
        {
            @Override
            public void onInit()
            {
                started += 10;
            }
        };
        assertEquals(10, started); // only the unlicensed-feature plugin started
    }
}
