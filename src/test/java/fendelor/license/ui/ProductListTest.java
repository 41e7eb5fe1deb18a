/*
 * Resets licences and applies the empty licence set to the catalogue. It then sorts the
 * catalogue's products for a Salzburg position under device key DEVICE_ID_0 and compares the
 * resulting order of ids.
 */
package fendelor.license.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.J2meTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.coord.GeoPoint;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.license.LicenseManager;

/** The licence page lists the unlicensed catalogue products, those covering the position first. */
@RunWith(J2meTestRunner.class)
public class ProductListTest
{
    @Test
    public void productsCoveringThePositionComeFirst()
    {
        LicenseManager.resetAll();
        ProductCatalog catalog = ProductCatalog.getInstance();
        catalog.applyLicenses(LicenseManager.getInstance()); // no licence: every product stays on the list
        GeoPoint salzburg = new GeoPoint(47.8, 13.04, 0);

        Product[] sorted = ProductCatalog.sortProducts(catalog.getProducts(),
                new KeyBytes[] { LicenseConstants.DEVICE_ID_0 }, salzburg, false);

        List<String> ids = new ArrayList<>();
        for (Product p : sorted)
        {
            // Products without an id are recorded as "-" so their places in the order are checked
            // too.
            ids.add(p.id == null ? "-" : p.id);
        }
        // Any change to the catalogue's products or to sortProducts changes this expected list.
        assertEquals(List.of("-", "P07", "P08", "P09", "-", "-", "P10",
                "P01", "P05", "P11", "P12", "P13", "P14", "P15"), ids);
    }
}
