package javax.microedition.widget;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Adds and removes an animated overlay over the specified Screen.
 * <p/>
 * Finds the FrameLayout above the view of a Screen instance in order to temporarily overlay
 * on it. The FrameLayout in turn takes an "overlay" view. Finally, the overlay view
 * is wrapped in an AnimatedOverlay, responsible for animating in and out of view.
 */
public class OverlayHost
{
    private Screen host;
    private Screen anchor;
    private AnimatedOverlay overlay;

    public OverlayHost(Screen anchor) {
        this.anchor = anchor;
    }

    /**
     * Animations must be set before addView, because AnimatedOverlay starts its show animation on
     * attach. The single overlay is reused, so call this only while it is not attached.
     */
    public void show(Screen target, int offset) {
        host = target;
        AnimatedOverlay view = getOverlay();

        // Translation needs API 11; older devices show the overlay unshifted and without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setTranslationY(offset);
            view.setAnimations(AnimationPair.createDefault());
        }
        FrameLayout frame = findFrameLayout(target);

        if (frame != null) {
            frame.addView(view);
        }
    }

    public void hide() {
        if (overlay != null) {
            overlay.hide();
        }
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public AnimatedOverlay getOverlay() {
        if (overlay == null) {
            overlay = new AnimatedOverlay(anchor);
            // -2 is WRAP_CONTENT for both width and height.
            overlay.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        }

        return overlay;
    }

    public static FrameLayout findFrameLayout(Screen screen) {
        Object peer = screen.getNativeView();
        if (peer instanceof View) {
            return findFrameAncestor((View) peer);
        }
        return null;
    }

    /**
     * Starts at the parent, so the view itself is never returned; null when no ancestor is a
     * FrameLayout.
     */
    public static FrameLayout findFrameAncestor(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof FrameLayout) return (FrameLayout) parent;
            parent = parent.getParent();
        }
        return null;
    }
}
