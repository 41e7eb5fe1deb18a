package javax.microedition.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes the overlay from its parent once its hide animation has run.
 */
class AnimationEndListener implements Animation.AnimationListener, Runnable {
    final AnimatedOverlay overlay;
    final ViewGroup parent;
    final View child;

    AnimationEndListener(AnimatedOverlay overlay, ViewGroup parent, View child) {
        this.overlay = overlay;
        this.parent = parent;
        this.child = child;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The view is removed after the animation callback returns, not during it.
     */
    public void onAnimationEnd(Animation animation) {
        parent.post(this);
    }

    public void run() {
        parent.removeView(child);
    }
}
