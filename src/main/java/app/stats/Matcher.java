/*
 * Predicate interface with accepts overloads for an int, a float or a GeoPoint.
 */
package app.stats;

import fendelor.coord.GeoPoint;

public interface Matcher{
    boolean accepts(int value);
    boolean accepts(float value);
    boolean accepts(GeoPoint g);
}
