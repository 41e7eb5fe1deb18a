package onyx.ui.view;

/**
 * Contract for a panel with a mode, resizing, dismissal, screen attachment and a title.
 */
public interface Widget {
	public int getMode();

	public void onResize(int width, int height);

	public void dismiss();

	public void addToScreen();

	public String getTitle();
}
