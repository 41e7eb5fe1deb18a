/*
 * An image item that flips its selection on a release accepted by hitTest, and clears its
 * selection on any containsPoint query while returning the base class's answer.
 */
package fendelor.ui;

public class ToggleButton extends ImageItem {
	public ToggleButton(int clipEdges, String text, String pressedText, boolean isToggled, Object styleData) {
		super(clipEdges, text, pressedText, isToggled, styleData);
	}

	@Override
	public void onPointerRelease(int tx, int ty) {
		super.onPointerRelease(tx, ty);

		if (hitTest(tx, ty)) {
			startRefreshTimer();
			setSelected(!isSelected(), true);
		}
	}

	@Override
	public boolean containsPoint(int tx, int ty) {
		boolean dispatch = super.containsPoint(tx, ty);
		// Deselects on every query, even when the point is outside.
		setSelected(false, true);
		return dispatch;
	}
}
