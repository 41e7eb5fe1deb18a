package onyx.ui.view;

/**
 * Provides a method to select an element by index.
 */
public interface Selectable {
	/**
	 * Selects the element at index; handling of out-of-range values is up to the implementer.
	 */
	public void select(int index);
}
