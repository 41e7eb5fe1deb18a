package fendelor.coord;

/**
 * Base of the map projections: turns WGS84 positions into map pixels and back.
 *
 * A projection that works on a plane (UTM, Swiss grid) gives forward(latitude, longitude) as
 * {easting, northing} and inverse(easting, northing) as {latitude, longitude}; initialize() then
 * fits, for each reference section, the affine map from that plane to the section's three pixel
 * points. Projections that work directly on pixels (GeoProjection, MercatorProjection,
 * MultiProjection) override the pixel methods instead.
 */
public abstract class ProjectionBase {

    /** Reference sections of the map, each three pixel points with their positions. */
    protected ReferenceSection[] sections;
    /** The first reference section. */
    protected ReferenceSection section;

    /** Per section: {a, b, c, d, e, f} with x = a*E + b*N + c and y = d*E + e*N + f. */
    private double[][] toPixel;
    /** Per section: the inverse of toPixel, {a, b, c, d, e, f} with E = a*x + b*y + c, N = d*x + e*y + f. */
    private double[][] toPlane;

    protected ProjectionBase() {
    }

    protected ProjectionBase(ReferenceSection[] sections) {
        this.sections = sections;
        if (sections != null && sections.length > 0) {
            this.section = sections[0];
        }
    }

    /**
     * Makes the projection named by a map's "Projection" value, "type[,parameters...]": UTM (UTM,
     * ellipsoid, central meridian), MERCATOR (MERCATOR, zoom), GEO (GEO, unused, degrees per pixel)
     * or CH1903; MULTI gives the projection by nearest reference section. Null (maps before
     * version 4 name none) gives UTM in the zone that fits the first reference section.
     */
    public static ProjectionBase createProjection(String spec, ReferenceSection[] sections) throws Exception {
        if (spec == null || spec.trim().length() == 0) {
            return new UtmConverter(null, sections);
        }
        String[] values = spec.split(",");
        for (int i = 0; i < values.length; i++) {
            values[i] = values[i].trim();
        }
        String type = values[0].toUpperCase();
        if (type.equals("UTM")) {
            return new UtmConverter(values, sections);
        } else if (type.equals("MERCATOR")) {
            return new MercatorProjection(values, sections);
        } else if (type.equals("GEO")) {
            return new GeoProjection(values, sections);
        } else if (type.equals("CH1903")) {
            return new Ch1903Converter(values, sections);
        } else if (type.equals("MULTI")) {
            return new MultiProjection(values, sections);
        }
        throw new Exception("Unknown projection \"" + spec + "\"");
    }

    /**
     * Position to plane: {easting, northing} in metres.
     */
    protected abstract double[] forward(double latitude, double longitude);

    /**
     * Plane to position: {latitude, longitude} in degrees.
     */
    protected abstract double[] inverse(double easting, double northing);

    /**
     * Fits the plane-to-pixel transform of every reference section; subclasses call it once their
     * forward projection is set up.
     */
    protected void initialize() {
        if (sections == null) {
            return;
        }
        toPixel = new double[sections.length][];
        toPlane = new double[sections.length][];
        for (int i = 0; i < sections.length; i++) {
            Point[] p = sections[i].points;
            double[] e = new double[3];
            double[] n = new double[3];
            double[] x = new double[3];
            double[] y = new double[3];
            for (int k = 0; k < 3; k++) {
                double[] en = forward(p[k].coord.getLatitude(), p[k].coord.getLongitude());
                e[k] = en[0];
                n[k] = en[1];
                x[k] = p[k].x;
                y[k] = p[k].y;
            }
            toPixel[i] = fitAffine(e, n, x, y);
            toPlane[i] = fitAffine(x, y, e, n);
        }
    }

    /**
     * Solves u = a*s + b*t + c and v = d*s + e*t + f through three point pairs.
     */
    private static double[] fitAffine(double[] s, double[] t, double[] u, double[] v) {
        double det = (s[1] - s[0]) * (t[2] - t[0]) - (s[2] - s[0]) * (t[1] - t[0]);
        if (det == 0) {
            throw new IllegalArgumentException("Reference points lie on one line");
        }
        double[] r = new double[6];
        for (int k = 0; k < 2; k++) {
            double[] w = k == 0 ? u : v;
            double a = ((w[1] - w[0]) * (t[2] - t[0]) - (w[2] - w[0]) * (t[1] - t[0])) / det;
            double b = ((s[1] - s[0]) * (w[2] - w[0]) - (s[2] - s[0]) * (w[1] - w[0])) / det;
            r[k * 3] = a;
            r[k * 3 + 1] = b;
            r[k * 3 + 2] = w[0] - a * s[0] - b * t[0];
        }
        return r;
    }

    /** Index of the section whose centre (points 0 and 2) is nearest to the position. */
    private int nearestSection(double latitude, double longitude) {
        int best = 0;
        double closest = Double.MAX_VALUE;
        for (int i = 0; i < sections.length; i++) {
            Point[] p = sections[i].points;
            double d = Math.abs(latitude - (p[0].coord.getLatitude() + p[2].coord.getLatitude()) / 2d)
                    + Math.abs(longitude - (p[0].coord.getLongitude() + p[2].coord.getLongitude()) / 2d);
            if (d < closest) {
                closest = d;
                best = i;
            }
        }
        return best;
    }

    /** Index of the section whose pixel centre (points 0 and 2) is nearest to the pixel. */
    private int nearestSection(int x, int y) {
        int best = 0;
        double closest = Double.MAX_VALUE;
        for (int i = 0; i < sections.length; i++) {
            Point[] p = sections[i].points;
            double d = Math.abs(x - (p[0].x + p[2].x) / 2d) + Math.abs(y - (p[0].y + p[2].y) / 2d);
            if (d < closest) {
                closest = d;
                best = i;
            }
        }
        return best;
    }

    public int[] projectPoint(GeoPoint coord) {
        return projectPointInto(coord, null);
    }

    public int[] projectPointInto(GeoPoint coord, int[] pHolder) {
        return projectPointScaled(coord, pHolder, 1);
    }

    /**
     * Pixel position times res, e.g. res 2 for a map shown at twice its size.
     */
    public int[] projectPointScaled(GeoPoint coord, int[] pHolder, int res) {
        float[] f = projectFloats(coord);
        if (pHolder == null) {
            pHolder = new int[2];
        }
        pHolder[0] = toInt(f[0] * res);
        pHolder[1] = toInt(f[1] * res);
        return pHolder;
    }

    public float[] projectFloats(GeoPoint coord) {
        double[] m = toPixel[nearestSection(coord.getLatitude(), coord.getLongitude())];
        double[] en = forward(coord.getLatitude(), coord.getLongitude());
        return new float[] { (float) (m[0] * en[0] + m[1] * en[1] + m[2]),
                (float) (m[3] * en[0] + m[4] * en[1] + m[5]) };
    }

    public GeoPoint unproject(int x, int y) {
        double[] m = toPlane[nearestSection(x, y)];
        double[] ll = inverse(m[0] * x + m[1] * y + m[2], m[3] * x + m[4] * y + m[5]);
        return new GeoPoint(ll[0], ll[1], 0.0F);
    }

    /** Rounds to the nearest int. */
    protected int toInt(double value) {
        return (int) Math.floor(value + 0.5);
    }
}
