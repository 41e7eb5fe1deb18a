package fendelor.track;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.microedition.J2meTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import fendelor.app.util.PropertyManager;
import fendelor.coord.Describable;
import fendelor.coord.GeoPoint;
import fendelor.lang.StringTableImpl_EN;
import onyx.services.AppServices;
import standin.PlaceNamingService;

/**
 * The automatic track name asks the app's geocode source (the reverse geocoder, here the
 * stand-in service) for the places at a position and offers their addresses.
 */
@RunWith(J2meTestRunner.class)
public class PositionNamingTest
{
    @Test
    public void positionIsNamedByTheNearestPlace() throws Exception
    {
        new StringTableImpl_EN();
        if (MIDlet.ges8 == null)
            MIDlet.ges8 = RuntimeEnvironment.getApplication();
        PlaceNamingService service = new PlaceNamingService(0, new ByteArrayInputStream(
                "Zurich, Switzerland;47.3769;8.5417;CH\nBern, Switzerland;46.948;7.4474;CH\n".getBytes(StandardCharsets.UTF_8)));
        try
        {
            PropertyManager.getInstance().setString("geocoder url", service.getBaseUrl());
            // as AutoNameTask does for the position of the map
            Describable[] names = AppServices.getInstance().getGeocodeSource().geocode(new GeoPoint(47.37, 8.55, 0));
            assertEquals(1, names.length);
            assertEquals("Zurich, Switzerland", names[0].describe());
        }
        finally
        {
            service.stop();
        }
    }
}
