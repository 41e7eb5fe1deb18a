package javax.microedition.widget;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The animations that bring an overlay into view and take it away.
 */
class AnimationPair {
    final Animation show;
    final Animation hide;

    AnimationPair(Animation show, Animation hide) {
        this.show = show;
        this.hide = hide;
    }

    /**
     * The overlay slides down from above its place, and back up.
     */
    static AnimationPair createDefault() {
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(250);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(250);
        return new AnimationPair(in, out);
    }
}
