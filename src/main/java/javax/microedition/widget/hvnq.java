package javax.microedition.widget;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import javax.microedition.midlet.MIDlet;

import fendelor.app.util.IconLoader;

/**
 * A button of two images: the normal one, and the active one shown while it is pressed or set
 * active. Subclasses act on a click in ges8().
 */
public class hvnq implements View.OnClickListener, View.OnTouchListener {
    final ImageView view;
    final Drawable normal;
    final Drawable active;
    final DimmingStateDrawable states;
    /**
     * True while a finger is on the button.
     */
    boolean pressed;

    public hvnq(String normalImage, String activeImage) {
        view = new ImageView(MIDlet.getContext());
        normal = load(normalImage);
        active = load(activeImage);
        states = new DimmingStateDrawable(this, true, normal);
        states.addState(new int[] {android.R.attr.state_pressed}, active);
        states.addState(new int[] {}, normal);
        view.setImageDrawable(states);
        view.setClickable(true);
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
    }

    private static Drawable load(String name) {
        Image image = IconLoader.loadIconForced(name);
        return image != null ? new BitmapDrawable(MIDlet.getContext().getResources(), image.ges8) : null;
    }

    /**
     * Called on a click.
     */
    public void ges8() {
    }

    @Override
    public void onClick(View v) {
        ges8();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        pressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return false;
    }

    /**
     * Returns the view.
     */
    public View ilgi() {
        return view;
    }

    public View getNativeView() {
        return view;
    }

    /**
     * Enables or disables the button.
     */
    public void ilgi(boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Shows or hides the button.
     */
    public void ges8(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the active image instead of the normal one.
     */
    public void y82u(boolean activeShown) {
        view.setImageDrawable(activeShown ? active : states);
    }

    /**
     * Sets the width in pixels.
     */
    public void ges8(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        view.setLayoutParams(params);
    }
}
