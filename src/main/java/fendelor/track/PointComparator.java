package fendelor.track;

import fendelor.app.util.Comparer;

final class PointComparator implements Comparer {
	
	@Override
	public int compare(Object o1, Object o2) {
		// Sorts by ascending distance. The int cast truncates, so distances less than 1 apart
		// compare equal.
		return (int)(((PointWithDistance)o1).distance - ((PointWithDistance)o2).distance);
	}
}
