/*
 * Comparer that inverts another by negating its result, so a sort using it runs in descending
 * order.
 */
package fendelor.app.util;

public class ReverseComparator implements Comparer {

	private Comparer inner;

	public ReverseComparator(Comparer inner) {
		this.inner = inner;
	}

	@Override
	public int compare(Object e1, Object e2) {
		return inner.compare(e1, e2) * -1;
	}
}
