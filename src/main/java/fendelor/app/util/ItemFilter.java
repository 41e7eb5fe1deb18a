package fendelor.app.util;

/**
 * Decides for one item whether it is kept: the menu painters choose their items with it, and
 * ObjectList.filter keeps the accepted elements.
 */
public interface ItemFilter<T> {
	public boolean accepts(T item);
}
