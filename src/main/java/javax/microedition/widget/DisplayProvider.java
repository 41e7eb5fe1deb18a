package javax.microedition.widget;

/**
 * Implemented by views that can report the DisplayItem they present, such as CanvasView.
 */
public interface DisplayProvider
{
	public DisplayItem getDisplayable();
}
