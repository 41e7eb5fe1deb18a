/*
 * Declares an empty route observer type with no methods to implement.
 */
package fendelor.track;

public interface RouteObserver {
}
