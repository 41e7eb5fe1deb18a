/*
 * ItemFilter that accepts an InputTarget only when it is focusable; any other object throws on the
 * cast.
 */
package fendelor.ui;

import fendelor.app.util.ItemFilter;

final class VisibleFilter implements ItemFilter {
    VisibleFilter() {
        super();
    }

    @Override
    public boolean accepts(Object target) {
        return this.accept(((InputTarget)target));
    }

    public boolean accept(InputTarget target) {
        return target.isFocusable();
    }
}
