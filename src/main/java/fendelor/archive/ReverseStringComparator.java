/*
 * Orders objects by their toString values, largest first.
 */
package fendelor.archive;

import fendelor.app.util.Comparer;

final class ReverseStringComparator implements Comparer {
	@Override
	public int compare(Object a, Object b) {
		String sa = a.toString();
		String sb = b.toString();
		return sb.compareTo(sa);
	}
}
