/*
 * Declares a two-argument ordering callback that returns an int; SortOrder stores one as its
 * comparer.
 */
package fendelor.app.util;

public interface Comparer {
    public int compare(Object o1, Object o2);
}
