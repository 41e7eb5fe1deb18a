/*
 * Runnable that does nothing without a display. With one, it builds an untitled form carrying the
 * OK command and a text button labelled with title. It stores that button in the DeferredText and
 * adds the optional command listener. It then shows the form and puts a progress toast with the
 * message on it.
 */
package fendelor.ui;

final class PaymentType implements Runnable {

	final javax.microedition.widget.qkk handler;
	final String message;
	final String title;
	final DeferredText text;

	PaymentType(final DeferredText text, final String title,
			final javax.microedition.widget.qkk handler, final String message) {
		this.text = text;
		this.title = title;
		this.handler = handler;
		this.message = message;
	}

	public void run() {
		if (AppController.getDisplay() != null) {
			final javax.microedition.widget.Form commands = new javax.microedition.widget.Form("");
			commands.ges8((javax.microedition.widget.ProgressToast) null);
			commands.ges8(Dialogs.okCommand);
			// The DeferredText keeps a reference to the button, so the same button object is
			// reachable through it.
			text.button = new javax.microedition.widget.TextButton(this.title, "");
			commands.ilgi(text.button);
			if (handler != null) {
				commands.ges8(handler);
			}
			AppController.getDisplay().ges8(commands);
			commands.ges8(new javax.microedition.widget.ProgressToast(message));
		}
	}
}
