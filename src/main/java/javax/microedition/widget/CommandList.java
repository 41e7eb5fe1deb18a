package javax.microedition.widget;

/**
 * A command of a dialog screen together with the screen and the listener it goes to.
 */
class CommandList {
	final Screen screen;
	final qkk listener;
	/**
	 * The command.
	 */
	final Command index;

	CommandList(Screen screen, qkk listener, Command command) {
		this.screen = screen;
		this.listener = listener;
		this.index = command;
	}
}
