package fendelor.ui;

final class PaymentType implements Runnable {

	final javax.microedition.nqy2.qkk handler;
	final String message;
	final String title;
	final DeferredText text;

	PaymentType(final DeferredText text, final String title,
			final javax.microedition.nqy2.qkk handler, final String message) {
		this.text = text;
		this.title = title;
		this.handler = handler;
		this.message = message;
	}

	/**
	 * Runs only while a display exists. The text field is kept on text.button, and the message is
	 * set only after the screen is shown.
	 */
	public void run() {
		if (AppController.getDisplay() != null) {
			final javax.microedition.nqy2.m0z9 commands = new javax.microedition.nqy2.m0z9("");
			commands.ges8((javax.microedition.nqy2.hc6m) null);
			commands.ges8(Dialogs.okCommand);
			text.button = new javax.microedition.nqy2.e07c(this.title, "");
			commands.ilgi(text.button);
			if (handler != null) {
				commands.ges8(handler);
			}
			AppController.getDisplay().ges8(commands);
			commands.ges8(new javax.microedition.nqy2.hc6m(message));
		}
	}
}
