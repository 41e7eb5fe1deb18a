/*
 * Orders objects by their toString values in ascending lexicographic order.
 */
package fendelor.archive;

import fendelor.app.util.Comparer;

final class StringComparator implements Comparer {
	@Override
	public int compare(Object a, Object b) {
		String sa = a.toString();
		String sb = b.toString();
		return sa.compareTo(sb);
	}
}
