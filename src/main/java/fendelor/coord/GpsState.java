package fendelor.coord;

/**
 * Follow state of the map views: whether a view follows the position, whether it turns the map
 * to the direction of travel (heading up), and the zoom that follows the speed.
 */
public class GpsState {
    /** 0 north up, 1 heading up. Set back to 0 when the provider loses the position. */
    public static int mode = 0;
    /** Whether a following map view is shown. */
    public static boolean active = false;
    /** 0 while the map has no current position, 1 once a position sample came in. */
    public static int state = 0;

    /** Last speed reported by the location API in m/s; negative when unknown. */
    private static float speed = -1;

    public static void setEnabled(boolean enabled) {
        active = enabled;
    }

    /** Whether samples are wanted: only while a following view is shown. */
    public static boolean isAvailable() {
        return active;
    }

    public static void setHeadingUp(boolean headingUp) {
        mode = headingUp ? 1 : 0;
    }

    public static int getMode() {
        return mode;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static int getState() {
        return state;
    }

    public static void setState(int newState) {
        state = newState;
    }

    /** Takes a speed sample (m/s) from the location API. */
    public static void setSpeed(float metersPerSecond) {
        speed = metersPerSecond;
        state = 1;
    }

    /**
     * Direction of travel of the last fix in whole degrees, -1 when there is none.
     */
    public static int getHeading() {
        LocationProvider provider = LocationProvider.instance;
        GpsFix fix = provider == null ? null : provider.getLastFix();
        if (fix == null || !fix.isValid()) {
            return -1;
        }
        float heading = fix.getHeading();
        if (Float.isNaN(heading) || heading < 0) {
            return -1;
        }
        return ((int) heading) % 360;
    }

    /**
     * Map rotation in degrees: the direction of travel in heading-up mode, else 0 (north up).
     */
    public static int getValue() {
        if (mode == 0) {
            return 0;
        }
        int heading = getHeading();
        return heading < 0 ? 0 : heading;
    }

    /**
     * Zoom level for the speed: baseZoom when slow (or the speed is unknown), one level out per
     * speed band (10, 30, 60, 100 km/h), moving at most one level away from lastZoom per call.
     *
     * @param baseZoom zoom at walking speed
     * @param lastZoom the value this returned last time, 0 or less at the start
     * @param kmh speed in km/h, or negative to use the last speed sample
     */
    public static int computeValue(int baseZoom, int lastZoom, int kmh) {
        float v = kmh >= 0 ? kmh : speed * 3.6f;
        int target = baseZoom;
        if (v >= 100) {
            target -= 4;
        } else if (v >= 60) {
            target -= 3;
        } else if (v >= 30) {
            target -= 2;
        } else if (v >= 10) {
            target -= 1;
        }
        if (lastZoom <= 0 || lastZoom == target) {
            return target;
        }
        return lastZoom < target ? lastZoom + 1 : lastZoom - 1;
    }
}
