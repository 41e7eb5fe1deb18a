package fendelor.coord;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** SpeedFilter as AdaptiveSpeedStatistic builds it: four samples, 90 degrees. */
public class SpeedFilterTest {

    /** 10 m of latitude on the 6371 km sphere GeoPoint measures on. */
    private static final double TEN_METRES = 10 / (6371000.0 * Math.PI / 180);

    @Test
    public void anImpossibleJumpGivesNoSpeedAndIsNotKept() {
        SpeedFilter filter = new SpeedFilter(4, 90);
        // northwards at 10 m/s (36 km/h), one fix a second
        for (int s = 0; s < 5; s++) {
            filter.update(fix(47.0 + s * TEN_METRES, s));
        }
        assertEquals(36.0, filter.getResult(), 0.1);

        // 10 km in one second
        filter.update(fix(47.0 + 1000 * TEN_METRES, 5));
        assertEquals(-1.0, filter.getResult(), 0.0);

        // the next fix is measured from the last kept one, 20 m in 2 s
        filter.update(fix(47.0 + 6 * TEN_METRES, 6));
        assertEquals(36.0, filter.getResult(), 0.1);
    }

    private static GpsFix fix(final double latitude, final long second) {
        final GeoPoint p = new GeoPoint(latitude, 8.0, -1.0F);
        return new GpsFix() {
            public float getAltitude() { return -1; }
            public int getSatelliteCount() { return 8; }
            public float getDilution() { return 1; }
            public boolean isValid() { return true; }
            public GeoPoint getLocation() { return p; }
            public float getAccuracy() { return 5; }
            public float getAltitudeAccuracy() { return -1; }
            public float getSpeed() { return 10; }
            public float getHeading() { return 0; }
            public int getFixType() { return 4; }
            public int getStatus() { return 0; }
            public long getTimestamp() { return second * 1000; }
        };
    }
}
