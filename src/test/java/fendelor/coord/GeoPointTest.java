package fendelor.coord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Distance, bearing and the degree formats of a position. */
public class GeoPointTest {

    @Test
    public void distanceIsTheGreatCircle() {
        // Rosetta Code, "Haversine formula": Nashville BNA (36.12, -86.67) to Los Angeles LAX
        // (33.94, -118.40) is 2886.444 km with the mean earth radius 6371.0 km.
        GeoPoint bna = new GeoPoint(36.12, -86.67, -1.0F);
        GeoPoint lax = new GeoPoint(33.94, -118.40, -1.0F);
        assertEquals(2886444.4, bna.distanceTo(lax), 1.0);
        assertEquals(bna.distanceTo(lax), lax.distanceTo(bna), 1e-6);
    }

    @Test
    public void bearingIsTheInitialCourse() {
        // Movable Type Scripts, "Calculate distance, bearing and more between Latitude/Longitude
        // points": from Baghdad (35N, 45E) a plane to Osaka (35N, 135E) starts on a heading of 60°.
        GeoPoint baghdad = new GeoPoint(35, 45, -1.0F);
        GeoPoint osaka = new GeoPoint(35, 135, -1.0F);
        assertEquals(60.0, baghdad.bearingTo(osaka), 0.5);
        // due west along the equator
        assertEquals(270.0, new GeoPoint(0, 10, 0).bearingTo(new GeoPoint(0, 9, 0)), 1e-3);
    }

    @Test
    public void degreesMinutesAndSecondsShowTheSamePoint() {
        // Wikipedia, "Universal Transverse Mercator coordinate system": the CN Tower is at
        // 43°38'33.24"N 79°23'13.7"W. Entered as degrees:minutes:seconds text.
        GeoPoint tower = new GeoPoint("43:38:33.24", "-79:23:13.7");
        assertEquals(43.6425667, tower.getLatitude(), 1e-7);
        assertEquals(-79.3871389, tower.getLongitude(), 1e-7);

        assertEquals("43\u00b038'33\"", GeoPoint.formatCoordinate(tower.getLatitude(), 1));
        assertEquals("43\u00b038.5540'", GeoPoint.formatCoordinate(tower.getLatitude(), 2));
        assertEquals("43\u00b038'33.24\"", GeoPoint.formatCoordinate(tower.getLatitude(), 4));
        assertEquals("-79\u00b023'13.70\"", GeoPoint.formatCoordinate(tower.getLongitude(), 4));
        assertEquals("N 43\u00b038'33\" W 79\u00b023'14\"", tower.format(1));
    }

    @Test
    public void decimalFormatIsReadBack() {
        // History stores a location as format(3) and reads it with GeoPoint(String)
        GeoPoint tower = new GeoPoint(43.6425667, -79.3871389, -1.0F);
        GeoPoint back = new GeoPoint(tower.format(3));
        assertEquals("43.642567,-79.387139", tower.format(3));
        assertEquals(tower.getLatitude(), back.getLatitude(), 1e-6);
        assertEquals(tower.getLongitude(), back.getLongitude(), 1e-6);
    }
}
