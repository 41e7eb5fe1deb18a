/*
 * Keeps firing while the enabled controller sleeps with the screen off; otherwise it wakes the
 * controller if needed, then stops.
 */
package app.map;

import fendelor.coord.PeriodicTimer;

class GuardedLoadTask extends PeriodicTimer {
	final SleepController parent;
	
	public GuardedLoadTask(SleepController parent) {
		super(16);
		this.parent = parent;
	}
	
	@Override
	protected void fire() {
		if (!parent.isAwake() && parent.isEnabled()) {
			if (!parent.isScreenOn()) {
				return;
			}
			parent.setAwake(true);
		}
		stop();
		setIntervalSeconds(16);// reset for next use
	}
}
