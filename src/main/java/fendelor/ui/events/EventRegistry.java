package fendelor.ui.events;

import java.util.Vector;

import fendelor.apps.commands.Receiver;

/**
 * Modules that want to hear of an application event register here with the tag their accept()
 * expects (e.g. the track search registers Integer(2), which reopens its last results); dispatch
 * hands every registered receiver its tag, in the order they registered.
 */
public class EventRegistry {
	/** Pairs of receiver and tag, as Object[2]. */
	private static final Vector entries = new Vector();

	public static synchronized void register(Receiver receiver, Object tag) {
		entries.addElement(new Object[] { receiver, tag });
	}

	/**
	 * Drops every registration of the receiver.
	 */
	public static synchronized void unregister(Receiver receiver) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (((Object[]) entries.elementAt(i))[0] == receiver) {
				entries.removeElementAt(i);
			}
		}
	}

	/**
	 * Calls accept(tag) of every registered receiver. The list is copied first, so a receiver may
	 * register or unregister while it runs.
	 */
	public static void dispatch() {
		Object[] copy;
		synchronized (EventRegistry.class) {
			copy = new Object[entries.size()];
			entries.copyInto(copy);
		}
		for (int i = 0; i < copy.length; i++) {
			Object[] entry = (Object[]) copy[i];
			((Receiver) entry[0]).accept(entry[1]);
		}
	}
}
