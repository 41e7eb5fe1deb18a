package javax.microedition.widget;

public interface qkk {
	/**
	 * Receives the chosen option together with the screen it came from.
	 */
	void ges8(av5z option, Screen screen);
}
