package javax.microedition.widget;

public interface qkk {
	/**
	 * Receives the chosen option together with the screen it came from.
	 */
	default void ges8(av5z option, Screen screen) {
		commandAction(option, screen);
	}

	/**
	 * The same call under its other name; implementors override one of the two.
	 */
	default void commandAction(av5z option, Screen screen) {
		ges8(option, screen);
	}

	default void onSelect(av5z option, Screen screen) {
		ges8(option, screen);
	}
}
