package javax.microedition.widget;

/**
 * Implemented by views that can report the DisplayItem they present, such as CanvasView.
 */
public interface DisplayProvider
{
	public default DisplayItem getDisplayable() {
		return ges8();
	}

	/**
	 * The same call under its other name; implementors override one of the two.
	 */
	public default DisplayItem ges8() {
		return getDisplayable();
	}
}
