package javax.microedition.widget;

import fendelor.ui.AppController;

public interface Screen  {
    /**
     * Implicitly static and final, shared by every Screen implementation.
     */
    av5z defaultItem = AppController.defaultStyle;
    Object getNativeView();
    Object getContentView();
	
	boolean isShown();
	int getWidth();
	
	void setCommand(ProgressToast canvas);
	void setTicker(qkk indicator);
	
	void dismiss();

	/**
	 * The ticker and command-listener setters under their other call forms.
	 */
	default void setTicker(ProgressToast ticker) {
		setCommand(ticker);
	}

	default void ges8(ProgressToast ticker) {
		setCommand(ticker);
	}

	default void setCommandListener(qkk listener) {
		setTicker(listener);
	}

	default void ges8(qkk listener) {
		setTicker(listener);
	}

}
