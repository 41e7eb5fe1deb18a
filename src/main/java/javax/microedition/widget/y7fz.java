package javax.microedition.widget;

import fendelor.apps.navBrowser.R;

/**
 * Drawable resources of the layer's check boxes.
 */
public class y7fz {
	/**
	 * Returns the check box button drawable: unchecked, checked and disabled states.
	 */
	public static int ges8() {
		return R.drawable.custom_radio;
	}
}
