/*
 * Builds a three-state button background from the app's button drawables, tinting the normal and
 * pressed shapes with one color.
 */
package javax.microedition.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.navBrowser.R;

public class qsy {

    public static  StateListDrawable ges8(int color) {
        Context c = MIDlet.ges8();
        final Resources resources = c.getResources();
        Drawable normal = resources.getDrawable(R.drawable.button_normal);
        Drawable pushed = resources.getDrawable(R.drawable.button_pressed);
        Drawable disabled = resources.getDrawable(R.drawable.button_disabled);

        // A drawable that is not a GradientDrawable is used as loaded, without a tint.
        if (normal instanceof GradientDrawable) {
            // mutate() gives this drawable its own state, so setColor does not change other users
            // of the same resource.
            GradientDrawable n = (GradientDrawable)normal.mutate();
            normal = (Drawable)n;
            n.setColor(color);
        }
        if (pushed instanceof GradientDrawable) {
            GradientDrawable p = (GradientDrawable)pushed.mutate();
            pushed = (Drawable)p;
            // pressed state: same color at reduced opacity
            p.setColor(0x60000000 | (0xFFFFFF & color));
        }

        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order they are added and the first match wins, so disabled
        // comes before pressed, and the empty set, added last, is the fallback.
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabled);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pushed);

        drawable.addState(new int[]{}, normal);

        return drawable;
    }

}
