package fendelor.apps.commands;

/** Receiver of objects. */
public interface Receiver {
	/**
	 * Callers and implementers must agree on the runtime type of the answer.
	 */
	void accept(Object answer);
}
