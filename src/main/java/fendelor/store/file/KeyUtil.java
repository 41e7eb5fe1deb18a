/*
 * Compares names case-insensitively and counts a name that starts with the query as equal:
 * compareKeys("Berlin", "ber") is 0, and compareKeys("Ankara", "ber") is negative.
 */
package fendelor.store.file;

public class KeyUtil {

    public static int compareKeys(String s, String query) {
        query = toUpper(query);
        if (!toUpper(s).regionMatches(true, 0, query, 0, query.length())) {
            return compareUpper(s, query);
        } else {
            return 0;
        }
    }

    public static String toUpper(String s) {
        return s.toUpperCase();
    }

    public static int compareUpper(String astr, String bstr) {
        return toUpper(astr).compareTo(toUpper(bstr));
    }

}
