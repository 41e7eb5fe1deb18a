/*
 * Keeps a view mode in a static field and shows the previous and next buttons to match it: mode 0
 * hides previous, mode 2 hides next, and mode 1 shows both. PrevHandler lowers the mode itself and
 * calls onModeChanged, which is empty here. Layout work goes to a LayoutSwapper that is posted on
 * every size change.
 */
package onyx.ui.view;

import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.hvnq;
import fendelor.app.util.IconLoader;

/**
 * Panel with three view modes (0, 1, 2), switched by previous and next buttons.
 */

public class ModeSwitch extends RelativeLayout {
	/**
	 * Starts at 0 and is shared by every instance and by PrevHandler.
	 */
	static int mode;
	hvnq prevButton;
	hvnq nextButton;
	int menuSize;
	int menuHeight;
	public boolean locked;

	public void onModeChanged(int mode) {
	}

	public ModeSwitch() {
		super(MIDlet.ges8());
		Display display = javax.microedition.widget.DisplayManager.ges8((MIDlet) MIDlet.ges8()).display;

		int screenHeight = display.getHeight() - MIDlet.kfmz;

		int screenWidth = display.getWidth();

		this.menuHeight = IconLoader.loadIconForced(
				"menu.png").getWidth();

		menuSize = menuHeight;

		prevButton = new PrevHandler(this,
				"ae_splitvert.png", "ae_splitvert.png");
		nextButton = new CountingCommand(
				this, "e_splitvert.png",
				"e_splitvert.png");

		// Passes equal old and new sizes so that the first LayoutSwapper is posted during
		// construction.
		onSizeChanged(screenWidth, screenHeight, screenWidth, screenHeight);
	}

	public void refresh() {
		this.setMode(mode);
	}

	public static int getMode() {
		return mode;
	}

	public void setMode(int newMode) {
		// While locked, both 1 and 2 become mode 1 with next hidden, so setMode(2) leaves mode at
		// 1. Unlocked, values other than 0 to 2 are stored but leave both buttons unchanged.
		if (this.locked && ((newMode == 2) || (newMode == 1))) {
			this.prevButton.ilgi().setVisibility(View.VISIBLE);
			this.nextButton.ilgi().setVisibility(View.INVISIBLE);
			mode = 1;
		} else {
			mode = newMode;
			switch (newMode) {
			case 0:
				this.prevButton.ilgi().setVisibility(View.INVISIBLE);
				this.nextButton.ilgi().setVisibility(View.VISIBLE);
				break;
			case 1:
				this.prevButton.ilgi().setVisibility(View.VISIBLE);
				this.nextButton.ilgi().setVisibility(View.VISIBLE);
				break;
			case 2:
				this.prevButton.ilgi().setVisibility(View.VISIBLE);
				this.nextButton.ilgi().setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		post(new LayoutSwapper(this, h, oldh, w, oldw));
	}
}
