package javax.microedition.widget;

import android.graphics.drawable.Drawable;

/**
 * Background of a pop-up choice: a button in the dark blue of the item texts, for its white text.
 */
public class SpinnerBackground {
	public static Drawable createBackground() {
		return qsy.ges8(0xF0053868);
	}
}
