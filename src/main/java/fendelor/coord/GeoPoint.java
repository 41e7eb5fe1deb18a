package fendelor.coord;

import fendelor.geo.Position;

/**
 * A WGS84 position: latitude and longitude in decimal degrees, altitude in metres (-1 when not
 * known) and a horizontal accuracy in metres.
 *
 * Format codes (1-based, the same as CoordinateField's): 1 degrees, minutes, seconds; 2 degrees
 * and decimal minutes; 3 decimal degrees; 4 degrees, minutes and decimal seconds; 5 UTM; 6 Swiss
 * grid (CH1903); 7 MGRS.
 */
public class GeoPoint implements Position {
    /** Entry formats offered by CoordinateField, index = format code - 1. */
    public static final String[] FORMAT_NAMES = { "DDDMMSS", "DDDMM.mmmm", "DD.dddd", "DDDMMSS.ss", "UTM", "CH1903", "MGRS" };
    /** Display formats offered by the "coordinate format" setting, index = format code - 1. */
    public static final String[] coordinateFormats = { "DD\u00b0MM'SS\"", "DD\u00b0MM.mmmm'", "DD.ddddd\u00b0", "DD\u00b0MM'SS.ss\"", "UTM", "CH1903", "MGRS" };
    /** Format CoordinateField starts with. */
    public static final int DEFAULT_FORMAT = 2;
    /** Format used by format() and toString(); set from the "coordinate format" setting. */
    public static int coordinateFormat = 1;

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371000.0;

    protected double latitude;
    protected double longitude;
    protected float altitude = -1.0F;
    protected float accuracy = 0.0F;
    /** False for a point made as not valid (GeoPoint(false)) until it is given a position. */
    protected boolean valid;
    /** Subclasses that wrap another coordinate object point this at themselves. */
    protected GeoPoint selfRef;

    /**
     * A point at 0/0 whose position the subclass or the caller sets.
     */
    public GeoPoint() {
        this(true);
    }

    /**
     * A point at 0/0 with the given validity; the caller sets the position, which makes it valid.
     */
    public GeoPoint(boolean valid) {
        this.valid = valid;
    }

    public GeoPoint(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.valid = true;
    }

    /**
     * Latitude and longitude as text, each decimal degrees or degrees:minutes[:seconds], e.g.
     * "-89:00:00".
     */
    public GeoPoint(String latitude, String longitude) {
        this(parseCoordinate(latitude), parseCoordinate(longitude), -1.0F);
    }

    /**
     * "latitude,longitude[,altitude]" as written by format(3).
     */
    public GeoPoint(String text) {
        this(false);
        String[] parts = text.trim().split("\\s*,\\s*");
        if (parts.length < 2) {
            throw new IllegalArgumentException("Invalid coordinate: " + text);
        }
        setLatitude(parseCoordinate(parts[0]));
        setLongitude(parseCoordinate(parts[1]));
        if (parts.length > 2) {
            setAltitude(Float.parseFloat(parts[2]));
        }
    }

    public GeoPoint(GeoPoint src) {
        this(false);
        copyFrom(src);
    }

    /**
     * Parses decimal degrees or sexagesimal "d:m[:s]" text; a leading '-' negates the whole value.
     */
    private static double parseCoordinate(String text) {
        String s = text.trim();
        boolean minus = s.startsWith("-");
        if (minus) {
            s = s.substring(1);
        }
        String[] parts = s.split(":");
        double value = 0;
        double unit = 1;
        for (int i = 0; i < parts.length && i < 3; i++) {
            value += Double.parseDouble(parts[i]) / unit;
            unit *= 60;
        }
        return minus ? -value : value;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        this.valid = true;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        this.valid = true;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Whether the position differs from 0/0.
     */
    public boolean isSet() {
        return getLatitude() != 0.0 || getLongitude() != 0.0;
    }

    /**
     * Whether the point has been given a position within the WGS84 ranges.
     */
    public boolean isValid() {
        double lat = getLatitude();
        double lon = getLongitude();
        return valid && lat >= -90.0 && lat <= 90.0 && lon >= -180.0 && lon <= 180.0;
    }

    public void copyFrom(GeoPoint src) {
        setLatitude(src.getLatitude());
        setLongitude(src.getLongitude());
        setAltitude(src.getAltitude());
        setAccuracy(src.getAccuracy());
        valid = src.isValid();
    }

    public GeoPoint copy() {
        return new GeoPoint(this);
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Great-circle distance in metres (haversine, mean earth radius).
     */
    public double distanceTo(GeoPoint to) {
        double lat1 = Math.toRadians(getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * Distance in metres including the difference in altitude when both altitudes are known.
     */
    public double distanceInMeters(GeoPoint to) {
        return toMeters(distanceTo(to), to);
    }

    /**
     * Turns a ground distance to the point into the straight distance, taking in the altitude
     * difference when both points know their altitude (not negative).
     */
    protected double toMeters(double groundDistance, GeoPoint to) {
        if (getAltitude() < 0 || to.getAltitude() < 0) {
            return groundDistance;
        }
        double h = to.getAltitude() - getAltitude();
        return Math.sqrt(groundDistance * groundDistance + h * h);
    }

    /**
     * Initial great-circle bearing to the point in degrees, 0 = north, clockwise, 0 to 360.
     */
    public float bearingTo(GeoPoint to) {
        double lat1 = Math.toRadians(getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - getLongitude());
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double deg = Math.toDegrees(Math.atan2(y, x));
        return (float) ((deg + 360.0) % 360.0);
    }

    /**
     * Whether latitude or longitude differs from the other point's.
     */
    public boolean hasMovedFrom(GeoPoint other) {
        return other == null || getLatitude() != other.getLatitude() || getLongitude() != other.getLongitude();
    }

    /**
     * Whether the point lies in the latitude/longitude box spanned by two opposite corners.
     */
    public boolean isWithinBounds(GeoPoint corner1, GeoPoint corner2) {
        double lat = getLatitude();
        double lon = getLongitude();
        return lat >= Math.min(corner1.getLatitude(), corner2.getLatitude())
                && lat <= Math.max(corner1.getLatitude(), corner2.getLatitude())
                && lon >= Math.min(corner1.getLongitude(), corner2.getLongitude())
                && lon <= Math.max(corner1.getLongitude(), corner2.getLongitude());
    }

    /**
     * Whether the point lies in the triangle a, b, c (longitude as x, latitude as y; edges count
     * as inside).
     */
    public boolean isWithinTriangle(GeoPoint a, GeoPoint b, GeoPoint c) {
        double d1 = side(a, b);
        double d2 = side(b, c);
        double d3 = side(c, a);
        boolean hasNeg = d1 < 0 || d2 < 0 || d3 < 0;
        boolean hasPos = d1 > 0 || d2 > 0 || d3 > 0;
        return !(hasNeg && hasPos);
    }

    /** Sign of this point's side of the line p1 to p2. */
    private double side(GeoPoint p1, GeoPoint p2) {
        return (getLongitude() - p2.getLongitude()) * (p1.getLatitude() - p2.getLatitude())
                - (p1.getLongitude() - p2.getLongitude()) * (getLatitude() - p2.getLatitude());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) obj;
        return !hasMovedFrom(other) && getAltitude() == other.getAltitude();
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(getLatitude()) * 31 + Double.doubleToLongBits(getLongitude());
        return (int) (bits ^ (bits >>> 32));
    }

    /**
     * One coordinate value for display in format 1 to 4, e.g. 48.125 gives 48°07'30" (1),
     * 48°07.5000' (2), 48.12500° (3) or 48°07'30.00" (4).
     */
    public static String formatCoordinate(double value, int format) {
        StringBuffer b = new StringBuffer();
        if (value < 0) {
            b.append('-');
            value = -value;
        }
        switch (format) {
            case 1:
            case 4: {
                // Rounding is done on the whole value in seconds so 59.999" never shows as 60".
                double factor = format == 1 ? 1 : 100;
                long total = Math.round(value * 3600 * factor);
                long deg = total / (long) (3600 * factor);
                long rest = total - deg * (long) (3600 * factor);
                long min = rest / (long) (60 * factor);
                double sec = (rest - min * (long) (60 * factor)) / factor;
                b.append(deg).append('\u00b0').append(pad2(min)).append('\'');
                if (format == 1) {
                    b.append(pad2((long) sec));
                } else {
                    b.append(sec < 10 ? "0" : "").append(String.format(java.util.Locale.ROOT, "%.2f", sec));
                }
                b.append('"');
                break;
            }
            case 2: {
                long total = Math.round(value * 60 * 10000);
                long deg = total / (60 * 10000);
                double min = (total - deg * 60 * 10000) / 10000.0;
                b.append(deg).append('\u00b0').append(min < 10 ? "0" : "")
                        .append(String.format(java.util.Locale.ROOT, "%.4f", min)).append('\'');
                break;
            }
            case 3:
                b.append(String.format(java.util.Locale.ROOT, "%.5f", value)).append('\u00b0');
                break;
            default:
                throw new IllegalArgumentException("unsupported format " + format);
        }
        return b.toString();
    }

    private static String pad2(long v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /**
     * Format code for the "coordinate format" setting's value (the 0-based index of
     * coordinateFormats); anything else gives the first format.
     */
    public static int parseFormat(String value) {
        try {
            int i = Integer.parseInt(value.trim());
            if (i >= 0 && i < coordinateFormats.length) {
                return i + 1;
            }
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * The position in the format set by the user.
     */
    public String format() {
        return format(coordinateFormat);
    }

    /**
     * The position in the given format code. Format 3 gives plain "latitude,longitude", which
     * GeoPoint(String) reads back. The grid formats 5 to 7 are not yet joined here and show as 1.
     */
    public String format(int format) {
        double lat = getLatitude();
        double lon = getLongitude();
        switch (format) {
            case 3:
                return String.format(java.util.Locale.ROOT, "%.6f,%.6f", lat, lon);
            case 1:
            case 2:
            case 4:
                return (lat < 0 ? "S " : "N ") + formatCoordinate(Math.abs(lat), format) + " "
                        + (lon < 0 ? "W " : "E ") + formatCoordinate(Math.abs(lon), format);
            default:
                return format(1);
        }
    }

    /**
     * The position in the user's format without hemisphere letters, for narrow displays.
     */
    public String formatShort() {
        int f = coordinateFormat;
        if (f < 1 || f > 4) {
            return format(f);
        }
        return formatCoordinate(getLatitude(), f) + " " + formatCoordinate(getLongitude(), f);
    }

    /**
     * The position in the user's format as label/value pairs, e.g. {"N", "43°38'33\"", "W",
     * "79°23'14\""}, for lists that show one value per row.
     */
    public String[] getDescription() {
        int f = coordinateFormat;
        double lat = getLatitude();
        double lon = getLongitude();
        if (f < 1 || f > 4) {
            f = 1;
        }
        return new String[] { lat < 0 ? "S" : "N", formatCoordinate(Math.abs(lat), f),
                lon < 0 ? "W" : "E", formatCoordinate(Math.abs(lon), f) };
    }

    @Override
    public String toString() {
        return format();
    }
}
