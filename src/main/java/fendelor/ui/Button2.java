/*
 * A selectable image item whose pointer release, when hitTest accepts it, starts its refresh timer
 * and flips its selection.
 */
package fendelor.ui;

public class Button2 extends ImageItem {
	public Button2(int style, String asString, String string, boolean value, Object source) {
		super(style, asString, string, value, source);
	}

	@Override
	public void onPointerRelease(int px, int py) {
		super.onPointerRelease(px, py);

		if (hitTest(px, py)) {
			startRefreshTimer();
			setSelected(!isSelected(), true);
		}
	}
}
