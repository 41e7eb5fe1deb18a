package fendelor.util;

import fendelor.app.util.ObjectList;

/**
 * Helpers for ObjectList.
 */
public class ListUtil {

	/** Adds every element of from, in order, to the end of to. */
	public static void appendAll(ObjectList from, ObjectList to) {
		for (int i = 0; i < from.getSize(); i++) {
			to.add(from.get(i));
		}
	}
}
