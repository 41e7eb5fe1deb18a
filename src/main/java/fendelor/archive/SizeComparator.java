/*
 * Orders FileEntry objects by their modified field, smallest value first.
 */
package fendelor.archive;

import fendelor.app.util.Comparer;

final class SizeComparator implements Comparer {
	@Override
	public int compare(Object a, Object b) {
		FileEntry fa = (FileEntry) a;
		FileEntry fb = (FileEntry) b;
		return (fa.modified == fb.modified) ? 0 : ((fa.modified < fb.modified) ? -1 : 1);
	}
}
