/*
 * Keeps one process-wide manager tying an Activity to the Screen being shown. The constructor
 * grabs system services and sets screenClass from the display size. setScreen stores the screen
 * and runs run() on the UI thread, where run picks between widget, plain view and dialog peers and
 * tracks the alert-then-next-screen case through pendingScreen. Many short methods are other names
 * for the same operations, and the Listener callbacks map to content visibility and view mode.
 * Toolbar methods act only while the content view is an o78y.
 */
package javax.microedition.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.Listener;
import onyx.ui.view.Selectable;
import onyx.ui.view.Widget;

/**
 * DisplayManager Class manages screen interaction.
 */
public class DisplayManager
    implements Runnable, Listener
{
	/**
	 * The parent MIDlet.
	 */
	Activity activity;

	/**
	 * When set, dialog screens are not shown.
	 */
	public boolean suppressDialogs;
	/**
	 * Last view passed to setContentView; run compares against it to avoid setting the same
	 * content twice.
	 */
	public View contentView;
	public Toast toast;
    private Selectable eventSink;
    /**
	 * The thread that created this manager, treated as the UI thread.
	 */
	public Thread uiThread = Thread.currentThread();
	/**
	 * The Screen to be displayed.
	 */
	Screen screen;
    /**
     * Screen to follow the showing alert; set by showScreen and redirected by run while the alert
     * is visible.
     */
    Screen pendingScreen;

    public void onEvent(Object id, Object data) {
    }

    @Override
    public void onChanged(Object oldValue, Object newValue) {
        onEvent(oldValue, newValue);
    }

    @Override
    public void onToggled(boolean on) {
        setContentVisible(on);
    }

    @Override
    public void onStateChanged(int state) {
        setViewMode(state);
    }

    public static DisplayManager instance;

	/**
	 * Gets the global instance, creating it if necessary.
	 * @param midlet the parent MIDlet.
	 * @return the instance.
	 */
	public static DisplayManager getInstance(MIDlet midlet) {
		DisplayManager manager;
		// A different MIDlet gets a fresh manager that replaces the static instance; the same
		// MIDlet keeps the existing one.
		if (instance == null || instance.activity != midlet)
            manager = new DisplayManager(midlet);
		else
            manager = instance;
        instance = manager;
        return manager;
	}

	public static DisplayManager ges8(MIDlet midlet) {
		return getInstance(midlet);
	}

	public static DisplayManager getDisplay(MIDlet midlet) {
		return getInstance(midlet);
	}

	public static boolean ges8() {
		return isSmallScreen();
	}

	public Screen ilgi() {
		return getForegroundScreen();
	}

	public Screen getCurrent() {
		return getForegroundScreen();
	}

	public void ges8(Screen newScreen) {
		setScreen(newScreen);
	}

	public void setCurrent(Screen newScreen) {
		setScreen(newScreen);
	}

	public void ges8(uzv alert, Screen next) {
		showScreen(alert, next);
	}

	public void setCurrent(uzv alert, Screen next) {
		showScreen(alert, next);
	}

	public void ges8(Runnable runnable) {
		postToUi(runnable);
	}

	public void callSerially(Runnable runnable) {
		postToUi(runnable);
	}

	public void ges8(int mode) {
		setWakeMode(mode);
	}

	public void ilgi(int milliseconds) {
		vibrate(milliseconds);
	}

	public Screen getForegroundScreen() {
		// An open dialog wins over the focused view; a focused view that is not a Screen yields
		// null.
		if (MIDlet.currentDialog != null) return MIDlet.currentDialog;
        View peer = activity.getCurrentFocus();
        if (peer instanceof Screen) return (Screen)peer;
        return null;
	}

	/**
	 * Constructs a DisplayManager for the specified MIDlet.
	 * @param midlet the parent MIDlet
	 */
	DisplayManager(MIDlet midlet) {
		activity = midlet;
		vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);

		display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		powerManager = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
		dimWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "DimTag");
		brightWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BrightTag");

        final Resources resources = midlet.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // Screens with density above 1.7 count as high resolution for the two largest classes.
        final boolean isHiRes = metrics.density > 1.7f;
                int smallDimension;
                // Despite its name, smallDimension holds the larger of height and width.
                if (display.getHeight() > display.getWidth()) {
                    smallDimension = display.getHeight();
                }
                else {
                    smallDimension = display.getWidth();
                }

                // Classes run 1 to 5 from smallest up. Example: 480x800 at density 1.5 gives 800,
                // not below 600 and not high resolution, so class 3 and DisplayConfig.apply(2);
                // 1080x1920 at density 3 gives class 5.
                if (smallDimension < 400) {
                    screenClass = 1;
                }
                else if (smallDimension < 600) {
                    screenClass = 2;
                }
                else if (isHiRes && smallDimension > 1500) {
                    screenClass = 5;
                    DisplayConfig.apply(3);
                }
                else if (isHiRes && smallDimension > 900) {
                    screenClass = 4;
                    DisplayConfig.apply(3);
                }
                else {
                    screenClass = 3;
                    DisplayConfig.apply(2);
                }

	}

    public int screenClass;

    public static boolean isSmallScreen()
    {
        // Needs an instance to exist; before getInstance it throws NullPointerException.
        return instance.screenClass == 1;
    }

	/**
	 * Sets a new Screen.
	 */
	public void setScreen(Screen newScreen) {
		this.screen = newScreen;
        // The UI thread is taken to be whichever thread constructed the manager.
        if (uiThread != Thread.currentThread()) activity.runOnUiThread(this);
        else run();
	}

	/**
	 * Applies the current Screen; runs on the UI thread.
	 */
	@Override
	public void run() {
		if (instance != null) {
            // A screen set while an alert with a next screen shows becomes its next screen.
            if (pendingScreen != null && MIDlet.currentDialog instanceof uzv && MIDlet.currentDialog.isShown() && !(screen instanceof uzv)) {
                pendingScreen = screen;
                return;
            }
            // Once the pending screen is itself shown, the pending slot is cleared so later calls
            // are not redirected.
            if (pendingScreen == screen) pendingScreen = null;
            // Any other open dialog is closed and dialog id 0 removed before the new screen is
            // applied, since dialogs are shown under id 0.
            if (MIDlet.currentDialog != null && MIDlet.currentDialog != screen) {
                MIDlet.currentDialog.dismiss();
                activity.removeDialog(0);
                MIDlet.currentDialog = null;
            }
			// A null screen yields a null peer, so no branch below matches and only the dialog
			// close above takes effect.
			Object peer = screen != null ? screen.getNativeView() : null;
				if (!(screen instanceof Activity)) {
                    if (peer instanceof Widget) {
                        // Re-adding is skipped when the widget already has focus.
                        if (activity.getCurrentFocus() != peer)
                            ((Widget)peer).addToScreen();
                    }
                    else if (peer instanceof View) {
                        if (activity.getCurrentFocus() != peer) {
                            View v = (View)peer;
                            View content = v;
                            // A r91s is shown through its render view, while focus still
                            // goes to the canvas itself.
                            if (v instanceof r91s) {
                                content = ((r91s)v).y82u();
                            }
                            // Content is reset only when it changes, while focus is requested on
                            // every switch to this view.
                            if (contentView != content) {
                                activity.setContentView(content);
                                contentView = content;
                            }
                            v.requestFocus();
                        }
                    }
                    else if (!suppressDialogs && peer instanceof Dialog) {
                        if (MIDlet.currentDialog != screen) {
                            MIDlet.currentDialog = screen;
                        }
                        if (MIDlet.currentDialog != null) {
                            // A dialog already showing is just redrawn instead of shown again.
                            if (MIDlet.currentDialog.isShown()) {
                                Object content = MIDlet.currentDialog.getContentView();
                                if (content != null) {
                                    ((View)content).invalidate();
                                }
                            }
                            else {

                                // Forms open through their own showWindow; other dialog screens go
                                // through the activity's managed dialog 0.
                                if (MIDlet.currentDialog instanceof Form)
                                    ((Form)MIDlet.currentDialog).showWindow();
                                else
                                    activity.showDialog(0);
                            }
                        }
                    }
			}
		}
	}

	/**
	 * Shows {@code from} and keeps {@code newScreen} as the pending Screen.
	 */
	public void showScreen(uzv from, Screen newScreen) {
		// pendingScreen is set after setScreen, so the alert's own pass through run is not
		// redirected; later non-alert screens set while the alert shows are stored here instead.
		setScreen((Screen)from);
		pendingScreen = newScreen;
	}

	/**
	 * Gives the item the input focus (the item becomes the current one of its screen).
	 */
	public void setTarget(final DisplayItem target) {
		// Posted even from the UI thread, so focus moves only after the current event finishes.
		postToUi(new Runnable() {
			public void run() {
				View v = target.getView();
				if (v != null) {
					v.requestFocus();
				}
			}
		});
	}

    public void postToUi(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

	final PowerManager powerManager;
	/**
	 * Keeps the screen on, dimmed.
	 */
	final PowerManager.WakeLock dimWakeLock;

	/**
	 * Keeps the screen on at full brightness.
	 */
	final PowerManager.WakeLock brightWakeLock;

	/**
	 * Sets the display backlight mode: 0 releases both locks, 1 keeps it dimmed, 2 keeps it bright.
	 */
	public boolean setWakeMode(int mode) {
		// At most one lock is held after each mode; unknown modes change nothing yet still return
		// true.
		switch (mode) {
		case 0:
			if (dimWakeLock.isHeld()) dimWakeLock.release();
			if (brightWakeLock.isHeld()) brightWakeLock.release();
			break;
		case 1:
			if (brightWakeLock.isHeld()) brightWakeLock.release();
            if (!dimWakeLock.isHeld()) dimWakeLock.acquire();
			break;
		case 2:
			if (dimWakeLock.isHeld()) dimWakeLock.release();
            if (!brightWakeLock.isHeld()) brightWakeLock.acquire();
			break;
		}
		return true;
	}

	final Vibrator vibrator;

	public boolean vibrate(int milliseconds) {
		// Returns true whatever the vibrator does.
		vibrator.vibrate(milliseconds);
		return true;
	}

	/**
	 *  Get width (in pixels) of the display.
	 */
	public int getScreenWidth(int min) {
		// Read from the default display on each call.
		return display.getWidth();
	}

	/**
	 *  Get height (in pixels) of the display.
	 */
	public int getScreenHeight(int min) {
		return display.getHeight();
	}

	public Display display;

    /**
     * Only a o78y content view reacts; otherwise nothing happens.
     */
    public void setContentVisible(boolean visible) {
        if (contentView instanceof o78y)
            ((o78y)contentView).ges8(visible);
    }

    /**
     * Like setContentVisible, only an o78y content view reacts.
     */
    public void setCommandsVisible(boolean visible) {
        if (contentView instanceof o78y)
            ((o78y)contentView).ilgi(visible);
    }

    public void showItem(onyx.ui.view.Widget choiceOption, boolean selected) {
        if (choiceOption instanceof onyx.ui.view.Widget) {
            View peer = null;
            if (choiceOption instanceof View)
                peer = (View)choiceOption;
            else if (choiceOption instanceof Screen)
                peer = (View)((Screen)choiceOption).getNativeView();
            // Acts only when a view peer exists and the content view is a o78y; the sink
            // then receives the new button count.
            if (peer != null && contentView instanceof o78y) {
                o78y toolbarPanel = (o78y)contentView;
                toolbarPanel.ges8(peer, selected);
                if (eventSink != null)
                    eventSink.select(toolbarPanel.ges8());
            }
        }
    }

    /**
     * Same peer lookup as showItem, but the panel's ilgi adds the peer and the sink gets the
     * panel's ges8() value.
     */
    public void addItem(onyx.ui.view.Widget choiceOption) {
        if (choiceOption instanceof onyx.ui.view.Widget) {
            View peer = null;
            if (choiceOption instanceof View)
                peer = (View)choiceOption;
            else if (choiceOption instanceof Screen)
                peer = (View)((Screen)choiceOption).getNativeView();
            if (peer != null && contentView instanceof o78y) {
                o78y toolbarPanel = (o78y)contentView;
                toolbarPanel.ilgi(peer);
                if (eventSink != null)
                    eventSink.select(toolbarPanel.ges8());
            }
        }

    }

    public boolean containsItem(onyx.ui.view.Widget item) {
        // False whenever the content view is not an o78y.
        if (contentView instanceof o78y) {
            o78y toolbarPanel = (o78y)contentView;
            return toolbarPanel.ges8(item);
        }
        return false;
    }

    public void setViewMode(int index) {
        // Same path ToolbarModeSwitch uses; ignored when the content view is not an o78y.
        if (contentView instanceof o78y) {
            o78y toolbarPanel = (o78y)contentView;
            toolbarPanel.ges8(index);
        }
    }

    /**
     * -1 when the content view is not a o78y.
     */
    public int getSelectedIndex() {
        if (contentView instanceof o78y) {
            o78y toolbarPanel = (o78y)contentView;
            return toolbarPanel.a64();
		}
		return -1;
	}
}
