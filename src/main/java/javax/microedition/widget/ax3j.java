package javax.microedition.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import javax.microedition.midlet.MIDlet;

/**
 * The scrolling strip of a panel's toolbar. It holds one row of toolbar views and remembers the
 * selected one; expanded, it fills the panel.
 */
class ax3j extends HorizontalScrollView {
    private View selected;
    private boolean expanded;

    /**
     * @param edge length of the faded edges, in density-independent pixels
     */
    ax3j(int edge) {
        super(MIDlet.getContext());
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(MIDlet.dpToPx(edge));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Selects a view: it is scrolled into sight and focused.
     */
    void ges8(View v) {
        selected = v;
        smoothScrollTo(v.getLeft(), 0);
        v.requestFocus();
    }

    /**
     * A toolbar view is taken out of the strip's row (the row itself is this view's one child).
     */
    @Override
    public void removeView(View v) {
        if (getChildCount() > 0 && v != getChildAt(0))
            ((ViewGroup)getChildAt(0)).removeView(v);
        else
            super.removeView(v);
    }

    /**
     * Returns whether the view is the selected one.
     */
    boolean ilgi(View v) {
        return v != null && v == selected;
    }

    /**
     * Returns the selected view.
     */
    View ghm7() {
        return selected;
    }

    /**
     * Back to the plain strip, scrolled to its start.
     */
    void clear() {
        expanded = false;
        scrollTo(0, 0);
    }

    void setExpanded(boolean b) {
        expanded = b;
    }

    /**
     * Lays the strip out again for its expanded state.
     */
    void refresh() {
        setFillViewport(expanded);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        requestLayout();
        invalidate();
    }
}
