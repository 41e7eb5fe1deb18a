package fendelor.apps.commands;

/**
 * Map event listener.
 */
public interface MapEventListener {

	/**
	 * Called when a new map event has been send to the listener.
	 * 
	 * @param id
	 *            the event id
	 * @param data
	 *            addiotnal data or <code>null</code>
	 */
    void onEvent(int id, Object data);


}
