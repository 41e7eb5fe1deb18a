package javax.microedition.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

class DimmingStateDrawable
    extends StateListDrawable
{
    hvnq owner;

    DimmingStateDrawable( hvnq owner, boolean alphaEnabled, Drawable dfl ) {
        this.owner = owner;
        dimInactive = alphaEnabled;
        this.normalDrawable = dfl;
    }

    /**
     * Flag indicating that this drawable is dimmed while the owner reports a
     * press and the normal drawable is the one displayed.
     */
    final boolean dimInactive;
    final Drawable normalDrawable;

    /**
     * While the owner is pressed, the normal drawable is drawn at alpha 0xd0 (208/255, about 82%)
     * and any other state drawable fully opaque; otherwise the alpha stays as last set.
     */
    protected boolean onStateChange(int[] stateSet) {
        boolean change = super.onStateChange(stateSet);

        if (dimInactive && owner.pressed) {
            if (normalDrawable != getCurrent()) {
                setAlpha(0xff);
            } else {
                setAlpha(0xd0);
            }
        }

        return change;
    }
}
