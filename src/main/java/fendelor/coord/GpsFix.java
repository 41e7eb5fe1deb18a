/*
 * Read-only contract for one positioning fix: location, altitude, accuracies, speed, heading,
 * satellite data, fix type, status and time.
 */
package fendelor.coord;

public interface GpsFix {
    public float getAltitude();

    public int getSatelliteCount();

    public float getDilution();

    public boolean isValid();

    public GeoPoint getLocation();

    public float getAccuracy();

    public float getAltitudeAccuracy();

    public float getSpeed();
    public float getHeading();

    public int getFixType();

    public int getStatus();

    public long getTimestamp();
}
