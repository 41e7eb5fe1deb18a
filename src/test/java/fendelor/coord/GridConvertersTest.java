package fendelor.coord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The grid formats CoordinateField offers (UTM, MGRS, Swiss CH1903), through the converters it
 * formats and parses them with.
 */
public class GridConvertersTest {

    // Wikipedia, "Universal Transverse Mercator coordinate system": the CN Tower at
    // 43°38'33.24"N 79°23'13.7"W lies in UTM zone 17 at 630084 m east, 4833438 m north.
    private static final double TOWER_LAT = 43 + 38 / 60.0 + 33.24 / 3600;
    private static final double TOWER_LON = -(79 + 23 / 60.0 + 13.7 / 3600);

    @Test
    public void utmEastingNorthingAndZone() {
        double[] enz = UtmConverter.latLonToUtm(TOWER_LAT, TOWER_LON);
        assertEquals(630084, enz[0], 1.0);
        assertEquals(4833438, enz[1], 1.0);
        assertEquals(17, enz[2], 0.0);
        assertEquals("17T 630084E 4833438N", UtmConverter.formatUtm(TOWER_LAT, TOWER_LON, ' '));

        // entry: easting, northing and zone back to the position
        double[] ll = UtmConverter.utmToLatLon(630084, 4833438, 17);
        assertEquals(TOWER_LAT, ll[0], 1e-5);
        assertEquals(TOWER_LON, ll[1], 1e-5);
    }

    @Test
    public void mgrsReference() throws Exception {
        // The same grid position as an MGRS reference: zone 17 uses column letters J-R, so
        // 630084 E is column P; row letters repeat every 2000 km, so 4833438 N is row J.
        String ref = UtmConverter.formatUtmRef(TOWER_LAT, TOWER_LON, true, ' ');
        assertEquals("17T  PJ 30084 33438", ref);
        double[] ll = UtmConverter.parseUtm(ref);
        assertEquals(TOWER_LAT, ll[0], 1e-4);
        assertEquals(TOWER_LON, ll[1], 1e-4);
    }

    @Test
    public void mgrsReferenceSouthOfTheEquatorAndInBandP() throws Exception {
        // Sydney Opera House, 33°51'25.1"S 151°12'55.2"E, lies in 56H, 100 km square LH; the row
        // letters count from the southern false northing of 10000 km.
        double lat = -(33 + 51 / 60.0 + 25.1 / 3600);
        double lon = 151 + 12 / 60.0 + 55.2 / 3600;
        String ref = UtmConverter.formatUtmRef(lat, lon, true, ' ');
        assertEquals("56H  LH 34903 52269", ref);
        double[] ll = UtmConverter.parseUtm(ref);
        assertEquals(lat, ll[0], 1e-4);
        assertEquals(lon, ll[1], 1e-4);

        // Managua, 12°N 86°15'W: band P covers 8° to 16° north.
        ref = UtmConverter.formatUtmRef(12.0, -86.25, true, ' ');
        assertEquals("16P  EU 81646 26664", ref);
        ll = UtmConverter.parseUtm(ref);
        assertEquals(12.0, ll[0], 1e-4);
        assertEquals(-86.25, ll[1], 1e-4);
    }

    @Test
    public void swissGrid() throws Exception {
        // swisstopo, "Approximate formulas for the transformation between Swiss projection
        // coordinates and WGS84": 46°02'38.87" N, 8°43'49.79" E gives y = 699 999.76 m,
        // x = 99 999.97 m, and y = 700 000, x = 100 000 gives 46°02'38.86", 8°43'49.80".
        double lat = 46 + 2 / 60.0 + 38.87 / 3600;
        double lon = 8 + 43 / 60.0 + 49.79 / 3600;
        double[] en = Ch1903Converter.toSwiss(lat, lon);
        assertEquals(699999.76, en[0], 0.05);
        assertEquals(99999.97, en[1], 0.05);
        assertEquals("E 699999 N 99999", Ch1903Converter.formatCoordinate(lat, lon, ' '));

        double[] ll = Ch1903Converter.toWgs(700000, 100000);
        assertEquals(46 + 2 / 60.0 + 38.86 / 3600, ll[0], 0.5 / 3600);
        assertEquals(8 + 43 / 60.0 + 49.80 / 3600, ll[1], 0.5 / 3600);
    }
}
