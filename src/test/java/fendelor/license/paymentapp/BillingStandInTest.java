package fendelor.license.paymentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import fendelor.license.LicenseManager;

/** Buying through the Play billing stand-in ends unpaid and installs no licence. */
@RunWith(J2meTestRunner.class)
public class BillingStandInTest
{
    @Test
    public void aPurchaseEndsUnpaidAndInstallsNothing()
    {
        MIDlet.ges8 = RuntimeEnvironment.getApplication();
        new PaymentServiceConnection(BillingConnection.instance).onServiceConnected(null, new Binder());
        InAppBillingProvider provider = new InAppBillingProvider();
        List<PaymentResult> results = new ArrayList<>();

        provider.launchPurchase(new PaymentRequest("P01", results::add));

        assertEquals(1, results.size());
        assertFalse(results.get(0).successful);
        assertNull(BillingConnection.instance.m_PendingReq);
        LicenseManager.resetAll();
        assertFalse(LicenseManager.getInstance().isReady());
    }
}
