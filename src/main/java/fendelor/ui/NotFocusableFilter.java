/*
 * Filter that accepts only input targets reporting themselves as not focusable.
 */
package fendelor.ui;

final class NotFocusableFilter implements fendelor.app.util.ItemFilter<InputTarget> {
	@Override
	public boolean accepts(InputTarget item) {

		return !item.isFocusable();
	}
}
