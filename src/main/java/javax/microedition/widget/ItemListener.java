package javax.microedition.widget;

/**
 * A listener to be invoked if a displayable changes its state.
 *
 */
public interface ItemListener
{
	/**
	 * Called when a displayable signals a change.
	 * 
	 * @param target The displayable that signals the change.
	 */
	public void onItemChanged(DisplayItem target);
}
