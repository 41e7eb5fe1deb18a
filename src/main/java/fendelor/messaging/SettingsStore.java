package fendelor.messaging;

import java.util.Vector;

/**
 * Takes the messages that a licence dialog's "sendsms" action hands over (text and phone
 * number). They are kept here, in order; nothing is ever sent.
 */
public class SettingsStore {

	private static SettingsStore instance;

	private final Vector entries = new Vector();

	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	/**
	 * Keeps the message for the number. Whether it was meant to go at once (send) does not
	 * matter here: it is stored either way, never sent.
	 */
	public synchronized void put(String message, String number, boolean send) {
		entries.addElement(new String[] { message, number });
	}
}
