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

}
