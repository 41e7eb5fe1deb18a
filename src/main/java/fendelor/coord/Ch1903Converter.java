/*
 * Converts between WGS-84 degrees and Swiss grid coordinates with fixed polynomial approximations,
 * through one lazily created shared instance behind the static toSwiss and toWgs entry points.
 * forward and inverse override ProjectionBase hooks. The two format helpers call toSwiss and
 * render the first result element as east and the second as north, cut to whole units.
 */
package fendelor.coord;

public class Ch1903Converter extends ProjectionBase
{
    /**
     * Created on the first toSwiss or toWgs call with the private constructor and reused by every
     * later call.
     */
    private static Ch1903Converter instance;

    public Ch1903Converter(String[] locs, ReferenceSection[] sections)
    {
        super(sections);
        initialize();
    }

    private Ch1903Converter()
    {

    }

    public static String formatCoordinate(double latitude, double longitude,
            char seperator)
    {
        // Returned unchanged if the conversion throws, so callers get this marker string instead
        // of an exception.
        String result = "ERR-CH1903!";

        try
        {
            double[] ch1903 = Ch1903Converter.toSwiss(latitude, longitude);
            // The int cast truncates toward zero, so 600072.9 prints as 600072.
            result = "E " + String.valueOf((int) ch1903[0]) + seperator
                    + "N " + String.valueOf((int) ch1903[1]);
        } catch (Exception e)
        {
        }

        return result;
    }

    public static String[] formatCoordinateParts(double latitude,
            double longitude)
    {
        String[] sis = null;
        try
        {
            double[] ch1903 = Ch1903Converter.toSwiss(latitude, longitude);
            StringBuffer sb = new StringBuffer();
            sis = new String[] { "E", String.valueOf((int) ch1903[0]),
                    "N", String.valueOf((int) ch1903[1]) };
        } catch (Exception e)
        {
            // Two elements on failure against four on success, so callers must check the length
            // before reading past index 1.
            sis = new String[] { "ERR-CH1903(2)!", "" };
        }

        return sis;
    }

    /**
     * Converts WGS-84 coordinates to Swiss grid coordinates.
     */
    public static double[] toSwiss(double latitude, double longitude)
    {
        if (instance == null)
        {
            instance = new Ch1903Converter();
        }
        return instance.forward(latitude, longitude);
    }

    /**
     * Converts Swiss grid coordinates to WGS-84 coordinates.
     */
    public static double[] toWgs(double iX, double iY)
    {
        if (instance == null)
        {
            instance = new Ch1903Converter();
        }
        return instance.inverse(iX, iY);
    }

    @Override
    protected double[] forward(double iLatitude, double iLongitude)
    {
        // Degrees become arc-seconds (times 3600), are shifted by a fixed offset and divided by
        // 10000, so the polynomial works on small auxiliary values.
        double phi = (iLatitude * 3600d - 169028.66d) / 10000d;
        double lambda = (iLongitude * 3600d - 26782.5d) / 10000d;

        double x = (600072.37d + 211455.93d * lambda - 10938.51d * lambda
                * phi - 0.36d * lambda * phi * phi - 44.54d * lambda * lambda
                * lambda);
        double y = (200147.07d + 308807.95d * phi + 3745.25d * lambda * 
                lambda + 76.63d * phi
                * phi + 119.79d * phi * phi * phi - 194.56d * lambda
                * lambda * phi);
        double[] tmp = new double[] { x, y };
        return tmp;
     }
        
    @Override
    protected double[] inverse(double iX, double iY)
    {
        double y = (iY - 200000d) / 1000000d;
        double x = (iX - 600000d) / 1000000d;

        // The bracket yields units of 10000 arc-seconds, and times 100/36 turns that into degrees.
        // At the grid origin 600000/200000 both auxiliary values are 0, giving 2.6779094*100/36 ≈
        // 7.4386 degrees longitude and, below, 16.9023892*100/36 ≈ 46.9511 degrees latitude.
        double longitude = (2.6779094d + 4.728982d * x + 0.791484d * x * y
                + 0.1306d * x * y * y - 0.0436d * x * x * x) * 100d / 36d;

        double latitude = (16.9023892d + 3.238272d * y - 0.270978d * x * x
                - 0.002528d * y * y - 0.0447d * x * x * y - 0.014d * y * y * y) * 100d / 36d;

        // The order here is latitude then longitude, the reverse of forward's east/north pair.
        double[] tmp = new double[] { latitude, longitude };
        return tmp;
    }

}
