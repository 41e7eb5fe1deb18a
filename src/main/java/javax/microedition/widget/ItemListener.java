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
	public default void onItemChanged(DisplayItem target) {
		ges8(target);
	}

	/**
	 * The same call under its other names; implementors override one of them.
	 */
	public default void ges8(DisplayItem target) {
		itemStateChanged(target);
	}

	public default void itemStateChanged(DisplayItem target) {
		onItemChanged(target);
	}
}
