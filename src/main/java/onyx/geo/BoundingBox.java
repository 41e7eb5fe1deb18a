package onyx.geo;

import fendelor.coord.GeoPoint;

/**
 * An area between two corners in degrees: the product areas of the licence catalogue and the
 * area a licence carries. UNBOUNDED covers the whole earth.
 */
public class BoundingBox
{
    public static final BoundingBox UNBOUNDED = new BoundingBox(-180D, -90D, 180D, 90D);

    protected double minLon;
    protected double minLat;
    protected double maxLon;
    protected double maxLat;

    public BoundingBox(double minLon, double minLat, double maxLon, double maxLat)
    {
        this.minLon = minLon;
        this.minLat = minLat;
        this.maxLon = maxLon;
        this.maxLat = maxLat;
    }

    /** The south-west corner. */
    public GeoPoint getMin()
    {
        return new GeoPoint(minLat, minLon, 0);
    }

    /** The north-east corner. */
    public GeoPoint getMax()
    {
        return new GeoPoint(maxLat, maxLon, 0);
    }

    /** Whether the point lies in the area, edges included. */
    public boolean contains(GeoPoint p)
    {
        return p.getLatitude() >= minLat && p.getLatitude() <= maxLat
                && p.getLongitude() >= minLon && p.getLongitude() <= maxLon;
    }

    /** Equal areas give equal text (products and licences are keyed by it). */
    public String toString()
    {
        return minLon + "," + minLat + "," + maxLon + "," + maxLat;
    }
}
