package fendelor.ui;

import fendelor.util.ItemFilter;

/**
 * Accepts everything. The Object overload casts, so a non-InputTarget throws ClassCastException.
 */
final class AcceptAllFilter implements ItemFilter {
    public boolean accept(final Object obj) {
        return accept((InputTarget) obj);
    }

    public boolean accept(final InputTarget target) {
        return true;
    }
}
