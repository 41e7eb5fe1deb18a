package app.map;

import fendelor.apps.commands.CommandKind;
import fendelor.coord.GpsFix;
import fendelor.coord.PeriodicTimer;
import fendelor.coord.WakeLock;

/**
 * Tracks user activity and switches the awake state after a period of
 * inactivity.
 */
public abstract class SleepController {

    /** Delay timer */
    private TimedRedrawTask timer = new TimedRedrawTask(this, 16);
    /**
     * Periodic executor
     */
    public GuardedLoadTask handler = new GuardedLoadTask(this);

    /** Time of the last user activity */
    private long lastActivity;
    /** Wake request seen while the power was on */
    private boolean wasRecent;
    /** Number of times state 5 was reported */
    private int nestCount;
    /** Whether the last state allowed interaction */
    private boolean active;
    /** Current awake status */
    private boolean awake = false;
    /** Power status saved when interaction stopped */
    private int savedState = -1;
    private boolean enabled = true;
    /**
     * Last state passed to setState.
     */
    private int state = -1;

    public SleepController() {
        setWakeRequest(timer);
    }

	/**
	 * False once the awake state was set (setAwake), until a temporary change restores it.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param f whether the periodic handler should run
	 */
	public void setActive(boolean f) {

        if (f) {
			setWakeRequest(handler);
            handler.start();
		} else {
			removeListener(handler);
		}
	}

	/**
	 * Process Input event
	 */
    public boolean onInput(int opt, int mod) {
        // Input only counts as activity while the power is off.
        if (!isPowerOn()) {
            touch();
        }

        return false;
    }

	/**
	 * Process key events
	 */
	public boolean onKeyInput(int key, int type) {
		// Wake up from sleep
		touch();

		if (key == 6
				|| key == 1
				|| key == 2
				|| key == 5) {
			setTemporary(false);
		}
		return false;
	}

	public void onSessionChange(CommandKind msg) {
		setAwake(false);
	}

	public void onWindowFocus(boolean f) {
		if (!f) {
			// Blurred
			sleepNow();
		}
	}

	public void onVisibilityChange(boolean f) {
	}

	public void onReset() {
	}

	public void onScreenStateChange(boolean f) {
		if (f) {
			setAwake(false);
		}
	}

	public void setState(int state, boolean touchScreen, GpsFix position) {
		int appending;
		boolean unlock, pressed;
		// && binds tighter than ||, so states 7, 6 and 2 are always ignored, but state 1 only
		// without a position.
		if (state == 7
				|| state == 6
				|| state == 2
				|| state == 1
						&& position == null) {
			// These states are ignored
			return;
		}
		unlock = state == 1
				|| state == 4;
		pressed = unlock && touchScreen;
		// State 5 leaves this.state unchanged; every report after the first resets the state
		// machine.
		if (state == 5) {
			if (nestCount > 0) {
				reset();
			}
			nestCount++;
		} else {
			if (state == 1) {
				// acquire runs only on entering state 1, not on repeated state 1 reports.
				if (this.state != state) {
					acquire();
				}
			}
			this.state = state;
			if (pressed != active) {
				if (pressed == false) {
                    // Remembers whether power was on when interaction stopped; -1 means nothing
                    // saved.
                    savedState = isPowerOn() ? 1 : 0;
				}
				active = pressed;
				if (pressed) {
                    // Wakes unless power was recorded as off; an unsaved state (-1) also wakes.
                    if (savedState != 0) {
                        // The delay is 0 until setAwake clears enabled, then 16 seconds until
                        // reset.
                        scheduleChange(enabled ? 0 : 16, true);
					}
                    savedState = -1;
				}
			}
			if (!pressed) {
                scheduleChange(0, false);
			}
			if (position != null) {
				appending = position != null
						&& position.getStatus() == 131072 ? 1 : 0;
				setKeepAlive((appending != 0) ? false : true);
			}
		}
	}

	public void setMode(int mode) {
		setTimeout(mode);
	}

	/**
	 * Set awake status of the system
	 * 
	 * @param f
	 *                status of awake
	 */
	final void setAwake(boolean f) {
		// A wake request is dropped while isKeptAwake reports true.
		if (f && isKeptAwake()) {
			return;
		}
		if (f) {
			// Zero makes the next delayed wake fire immediately, since the elapsed time then
			// exceeds any wait.
			lastActivity = 0;
		}
		enabled = false;

		// onStop runs only on a change to awake, not when already awake.
		if (f && awake != f) {
			onStop();
		}

		awake = f;
		setPowerState(f);

		WakeLock.setKeepAlive(f);
	}

	public void setTemporary(boolean temp) {
		boolean permit = enabled;
		// setAwake always clears enabled; it is restored afterwards so a temporary change keeps
		// the delay rule.
		setAwake(temp);
		enabled = permit;
	}

	public boolean isAwake() {
		return isPowerOn();
	}

	/**
	 * User touched the screen
	 */
	private void touch() {
		lastActivity = System.currentTimeMillis();
		timer.stop();

		handler.start();
	}

	/*
	 * Reset the state machine
	 */
	private void reset() {
		lastActivity = 0;
        savedState = -1;
        handler.start();
		active = false;
		enabled = true;
        state = -1;
	}

	protected abstract void onStop();

	private void sleepNow() {
		handler.setIntervalSeconds(32);
        handler.start();
	}

	/**
	 * Switches the awake state, delayed while the user was active recently.
	 * 
	 * @param wait
	 *                the time to wait in seconds
	 * @param revise
	 *                the awake state to switch to
	 */
	private void scheduleChange(int wait, boolean revise) {
		if (!revise) {
			if (isPowerOn()) {
				wasRecent = isWakeRequested();
			}
		} else {
			applyScreenState(isWakeRequested());
		}

		if (isPowerOn() != revise) {
			wait = wait * 1000;
			// Only waking is delayed; switching off, or a zero wait, applies at once.
			if (revise && wait > 0) {
                long period = System.currentTimeMillis() - lastActivity;
                if (period > wait) {
                	setAwake(revise);
                } else {
                    // Remaining seconds until the switch
                    wait = (int) (wait - period) / 1000 + 1;

                    // A running timer is left alone, so repeated calls don't push the switch
                    // further out.
                    if (!timer.isRunning()) {
                    	timer.stop();
                    	timer.setIntervalSeconds(wait);
                    	timer.start();
					}
				}
            } else {
            	setAwake(revise);
			}
        }
    }

	protected abstract void setTimeout(int time);

	protected abstract boolean isFinished();

	protected abstract boolean isScreenOn();
	protected abstract void setKeepAlive(boolean f);

	protected abstract boolean isKeptAwake();

	protected abstract void setWakeRequest(PeriodicTimer handler);

	protected abstract void setPowerState(boolean awake);

	protected abstract boolean isWakeRequested();

	protected abstract boolean isPowerOn();

	protected abstract void acquire();

    protected abstract void applyScreenState(boolean wifirequest);

	protected abstract void removeListener(PeriodicTimer handler);
}
