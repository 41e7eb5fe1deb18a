package fendelor.ui;

import fendelor.util.Predicate;

final class VisibleFilter implements Predicate {
    VisibleFilter() {
        super();
    }

    @Override
    public boolean accept(Object target) {
        // A target that is not an InputTarget throws ClassCastException.
        return this.accept(((InputTarget)target));
    }

    public boolean accept(InputTarget target) {
        // Accepts exactly the targets that are focusable.
        return target.isFocusable();
    }
}
