package fendelor.license.paymentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import fendelor.apps.navBrowser.AppStart;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.license.ui.Product;
import fendelor.license.ui.ProductCatalog;

/**
 * The licence page asks the Play billing service that the app binds at its start (the unpaid
 * stand-in): its products show the store's price, and buying one ends unpaid and installs no
 * licence.
 */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingStandInTest
{
    @Test
    public void theLicencePageShowsTheStoresAnswerAndAPurchaseEndsUnpaid() throws Exception
    {
        ActivityController<NavBrowser> controller = AppStart.toMap();
        NavBrowser app = controller.get();
        try
        {
            assertTrue(AppStart.pick(app, Messages.properties));
            AppStart.settle(app);
            assertTrue(AppStart.pick(app, Messages.y2u)); // the licence page
            AppStart.settle(app);
            Product product = ProductCatalog.getInstance().findProduct("P01");
            assertTrue(AppStart.pick(app, product.title));
            AppStart.settle(app);

            // the price is the stand-in's, not the text of a store never asked
            assertNotNull(product.price);
            assertTrue(AppStart.shows(AppStart.root(app), product.price.price));
            assertFalse(AppStart.shows(AppStart.root(app), Messages.priceUnavailable));

            assertTrue(AppStart.pick(app, Messages.purchaseLabel));
            AppStart.settle(app);
            assertTrue(AppStart.pick(app, Messages.next)); // yes, buy it
            AppStart.settle(app);

            // the store refuses the buy: no purchase pending, no licence
            assertTrue(AppStart.shows(AppStart.root(app), "Bezahlung fehlgeschlagen!\n\"Fehler im Bezahldienst!\""));
            assertNull(BillingConnection.instance.m_PendingReq);
            assertNull(product.license);
            LicenseManager.resetAll();
            assertFalse(LicenseManager.getInstance().isReady());
        }
        finally
        {
            AppStart.end(controller);
            // the next test's catalogue has no prices from this store
            ReflectionHelpers.setStaticField(ProductCatalog.class, "instance", null);
        }
        // the app's end unbound the store
        assertNull(BillingConnection.instance.m_Service);
    }
}
