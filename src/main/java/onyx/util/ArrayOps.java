package onyx.util;

import fendelor.app.util.Comparer;

/**
 * The static math and array helpers: the functions the J2ME math library lacked, integer
 * distances between screen or map points, number parsing for track files, and a stable merge
 * sort of one array into another.
 */
public final class ArrayOps
{
    private ArrayOps()
    {
    }

    public static int abs(int value)
    {
        return value < 0 ? -value : value;
    }

    public static double abs(double value)
    {
        return Math.abs(value);
    }

    public static double log(double value)
    {
        return Math.log(value);
    }

    public static double atan(double value)
    {
        return Math.atan(value);
    }

    /**
     * The angle of the vector (x, y) in radians, -PI to PI; note that y comes first.
     */
    public static double atan2(int y, int x)
    {
        return Math.atan2(y, x);
    }

    public static double acos(double value)
    {
        return Math.acos(value);
    }

    public static double sinh(double value)
    {
        return Math.sinh(value);
    }

    /**
     * Clamps to -1..1, so that a cosine computed with rounding errors can go to acos.
     */
    public static double clampUnit(double value)
    {
        return value < -1.0 ? -1.0 : value > 1.0 ? 1.0 : value;
    }

    /**
     * Rounds half up to the nearest int.
     */
    public static int round(double value)
    {
        return (int) Math.round(value);
    }

    public static int roundToInt(float value)
    {
        return Math.round(value);
    }

    public static float toFloat(int value)
    {
        return value;
    }

    /**
     * The squared distance between (x1, y1) and (x2, y2).
     */
    public static int distanceSquared(int x1, int y1, int x2, int y2)
    {
        int dx = x2 - x1;
        int dy = y2 - y1;
        return dx * dx + dy * dy;
    }

    /**
     * The distance between (x1, y1) and (x2, y2), rounded down.
     */
    public static int distance(int x1, int y1, int x2, int y2)
    {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Whether (x, y) lies no farther than slop from (x2, y2), as a touch that has not moved.
     */
    public static boolean isWithin(int x, int y, int x2, int y2, int slop)
    {
        return distanceSquared(x, y, x2, y2) <= slop * slop;
    }

    /**
     * Parses a latitude or longitude in decimal degrees, such as "47.5"; other text throws
     * NumberFormatException.
     */
    public static double parseCoordinate(String text)
    {
        return Double.parseDouble(text.trim());
    }

    /**
     * Parses an altitude, such as "400" or "412.5"; other text throws NumberFormatException.
     */
    public static float parseAltitude(String text)
    {
        return Float.parseFloat(text.trim());
    }

    /**
     * Copies src into dst, the part from index start on sorted by comparer, the elements before
     * start in place. The sort is a stable merge sort; equal elements keep their order, and a
     * comparer that is not transitive only gives a less tidy order.
     */
    public static void copySorted(Object[] src, Object[] dst, int start, Comparer comparer)
    {
        System.arraycopy(src, 0, dst, 0, src.length);
        if (src.length - start > 1)
        {
            Object[] work = new Object[src.length];
            System.arraycopy(src, 0, work, 0, src.length);
            mergeSort(work, dst, start, src.length, comparer);
        }
    }

    // Sorts src[low..high) into dst[low..high); on entry both hold the same elements there.
    private static void mergeSort(Object[] src, Object[] dst, int low, int high, Comparer comparer)
    {
        int length = high - low;
        if (length < 7)
        {
            // insertion sort for short runs
            for (int i = low; i < high; i++)
            {
                for (int j = i; j > low && comparer.compare(dst[j - 1], dst[j]) > 0; j--)
                {
                    Object t = dst[j];
                    dst[j] = dst[j - 1];
                    dst[j - 1] = t;
                }
            }
            return;
        }
        int mid = (low + high) >>> 1;
        mergeSort(dst, src, low, mid, comparer);
        mergeSort(dst, src, mid, high, comparer);
        for (int i = low, p = low, q = mid; i < high; i++)
        {
            if (q >= high || p < mid && comparer.compare(src[p], src[q]) <= 0)
            {
                dst[i] = src[p++];
            }
            else
            {
                dst[i] = src[q++];
            }
        }
    }
}
