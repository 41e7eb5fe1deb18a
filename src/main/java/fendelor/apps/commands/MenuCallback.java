package fendelor.apps.commands;

/** Application menu callbacks. */
public interface MenuCallback {
	/** @param msg message for user.
	 * @param messageKind kind of message. */
	void showMessage(String msg, int messageKind);
	
	/**
	 * This asks the implementation to redraw its view.
	 */
	void refreshView();
	
	/** Adds a receiver. */
	void addReceiver(Receiver listener);
}
