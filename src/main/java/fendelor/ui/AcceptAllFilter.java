/*
 * Item filter that accepts every object; each object is cast to InputTarget before the check.
 */
package fendelor.ui;

import fendelor.app.util.ItemFilter;

final class AcceptAllFilter implements ItemFilter {
    public boolean accepts(final Object obj) {
        return accept((InputTarget) obj);
    }

    public boolean accept(final InputTarget target) {
        return true;
    }
}
