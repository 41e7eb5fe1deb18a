/*
 * Draws a checkmark as one stroked two-segment path and builds from it the state list used as a
 * CheckBox button. wrapWithCheckmark layers a new mark over a background. createCheckBoxDrawable
 * maps view states to two such layers or to bare backgrounds, so only checked or pressed states
 * show a mark.
 */
package javax.microedition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import javax.microedition.midlet.MIDlet;

import fendelor.apps.navBrowser.R;

public class CheckBoxDrawable extends BaseDrawable {

	private Paint paint;
	private Path path;

    public CheckBoxDrawable(boolean active) {
	    int offset = MIDlet.scaled(3);
	    int right0 = MIDlet.scaled(30);
	    int left1 = MIDlet.scaled(30);
	    int left2 = 0;
	    int top0 = offset;
	    int top1 = offset + MIDlet.scaled(30);
	    int top2 = MIDlet.scaled(30) + offset;
	    int d = MIDlet.scaled(7);
	    int sw = MIDlet.scaled(5);

	    Paint paint = new Paint();
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setStrokeWidth(sw);
	    paint.setAntiAlias(true);
	    paint.setColor(active ? 0xFFAAAAAA : 0xFF05D205);
	    Path path = new Path();
	    // With scaled values equal to their arguments, the points are (23,10), (15,26) and (7,18).
	    path.moveTo(right0 - d, top0 + d); // right point
	    path.lineTo(left1 - MIDlet.scaled(15), top1 - d); // center point
	    path.lineTo(left2 + d, top1 - MIDlet.scaled(15)); // left point
	    this.path = path;
	    this.paint = paint;
    }

    /**
     * Coordinates are not shifted by getBounds, so the mark is placed from the canvas origin.
     */
    public void draw(Canvas canvas) {
	    canvas.drawPath(path, paint);
    }

    /**
     * Layers draw in array order, so the mark covers the background.
     */
    public static Drawable wrapWithCheckmark(Drawable background, boolean active) {
	    Drawable checked = new CheckBoxDrawable(active);
	    return new LayerDrawable(new Drawable[] {
		                             background, checked});
	}

    public static StateListDrawable createCheckBoxDrawable() {
	    Context c = MIDlet.getContext();

	    // StateListDrawable uses the first matching entry, so specific sets come first and the
	    // empty set, which matches any state, comes last. An enabled checked box fails both
	    // disabled entries and takes the plain checked one.
	    StateListDrawable list = new StateListDrawable();

	    Drawable activeCheckedBkg = wrapWithCheckmark(c.getResources().getDrawable(R.drawable.checkbox_unchecked_inactive), true);
	    Drawable activeUncheckedBkg = wrapWithCheckmark(c.getResources().getDrawable(R.drawable.checkbox_unchecked), false);

	    // Disabled, checked or pressed
	    list.addState(new int[] {android.R.attr.state_checked, -android.R.attr.state_enabled}, activeCheckedBkg);
	    list.addState(new int[] {android.R.attr.state_pressed, -android.R.attr.state_enabled}, activeCheckedBkg);

	    // Checked or pressed
	    list.addState(new int[] {android.R.attr.state_checked}, activeUncheckedBkg);
	    list.addState(new int[] {android.R.attr.state_pressed}, activeUncheckedBkg);

	    // Inactive state
	    list.addState(new int[] { -android.R.attr.state_enabled, }, c.getResources().getDrawable(R.drawable.checkbox_unchecked_inactive));

	    // Normal state
	    list.addState(new int[] { }, c.getResources().getDrawable(R.drawable.checkbox_unchecked));

	    return list;
	}
}
