package javax.microedition.widget;

public interface qkk {
	/**
	 * Receives the chosen option together with the screen it came from.
	 */
	default void ges8(Command option, Screen screen) {
		commandAction(option, screen);
	}

	/**
	 * The same call under its other name; implementors override one of the two.
	 */
	default void commandAction(Command option, Screen screen) {
		ges8(option, screen);
	}

	default void onSelect(Command option, Screen screen) {
		ges8(option, screen);
	}
}
