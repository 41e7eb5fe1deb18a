package fendelor.app.util;

/**
 * Order used by ObjectList.compact(): empty (null) slots go behind the elements, which otherwise
 * keep their order (the sort is stable).
 */
class ArrayCompactor implements Comparer {

	ArrayCompactor(ObjectList list) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		return (o1 == null ? 1 : 0) - (o2 == null ? 1 : 0);
	}
}
