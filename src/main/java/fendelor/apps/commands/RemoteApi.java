package fendelor.apps.commands;

public interface RemoteApi {
	/**
	 * Null, for use as the icon argument when no icon is wanted.
	 */
	String NONE = null;
	/**
	 * Adds a command.
	 * 
	 * @param data
	 *            data value of the command
	 * @param label
	 *            label text
	 * @param icon
	 *            icon or <code>NONE</code>
	 * @param callback
	 *            callback
	 * @param userData
	 *            additional user data
	 * @return command object
	 */
	Object addCommand(String data, String label, String icon,
			Receiver callback, Object userData);
        Object addPageCommand(CommandGroup data, Receiver callback, Object userData);

	/**
	 * Returns whether the item was added to this menu.
	 */
	boolean containsItem(Object obj);

	/**
	 * Rebuilds the menu after commands were added or changed.
	 */
	void refresh();
}
