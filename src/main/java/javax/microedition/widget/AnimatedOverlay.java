/*
 * Wraps one content view in a LinearLayout so the content can play a show animation when the
 * overlay is attached to a window and a hide animation before the overlay leaves its parent.
 * Animations must be set before attaching or calling hide, since each is read only at those
 * moments. The hide path either starts the hide animation with an AnimationEndListener bound to
 * the parent group, or removes the overlay at once when no hide animation is set.
 */
package javax.microedition.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import javax.microedition.midlet.MIDlet;

class AnimatedOverlay extends LinearLayout
{
    public AnimatedOverlay(Screen screen) {
        this((View) (screen.getContentView()));
    }

    public AnimatedOverlay(View view) {
        super(MIDlet.getContext());
        // Animations run on this content view, not on the overlay, so the overlay keeps its own
        // position and size while they play.
        content = view;
        addView(view);
    }

    View content;
    private Animation showAnimation;
    private Animation hideAnimation;

    public void setShowAnimation(Animation a) {
        showAnimation = a;
    }

    public void setHideAnimation(Animation a) {
        hideAnimation = a;
    }

    public void setAnimations(AnimationPair pair) {
        setShowAnimation(pair.show);
        setHideAnimation(pair.hide);
    }

    public void hide() {
        Animation animation = hideAnimation;
        View target = content;
        ViewGroup vgroup = (ViewGroup) getParent();
        // With no parent, hide has no effect, so calling it before the overlay is added or after
        // it was removed does nothing.
        if (vgroup != null) {
            if (animation != null) {
                Animation.AnimationListener listener =
                    new AnimationEndListener(this, vgroup, this);
                animation.setAnimationListener(listener);
                // In this branch the overlay stays in its parent while the animation runs; nothing
                // here removes it.
                target.startAnimation(animation);
            } else {
                vgroup.removeView(AnimatedOverlay.this);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stored show animation is started again on every attach, so re-adding the overlay
        // replays it.
        if (showAnimation != null)
            content.startAnimation(showAnimation);
    }
}
